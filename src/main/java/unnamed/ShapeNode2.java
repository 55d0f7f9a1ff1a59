package unnamed;

import geometry.ImperialUnits;
import geometry.Matrix2;
import geometry.Transform;

public class ShapeNode2 extends TreeNode implements Hittable {
	protected Transform fill;
	protected BodyItem clip;
	protected EntryData transform;
	protected String label;

	@Override
	public boolean contains(float x, float y, float threshold, boolean contourOnly) {
		ensureFill();
		return Math.hypot(x - fill.m03, y - fill.m13) <= threshold;
	}

	@Override
	public ImperialUnits getShape() {
		try {
			if (fill == null) {
				return new ImperialUnits();
			}
		} catch (UnsupportedOperationException e) {
			throw unwrap(e);
		}
		return MatrixAngles.toImperial(fill);
	}


	@Override
	public Transform computeTransform(Matrix2 transform, Item modelProperties, boolean swapYZ, boolean swapXZ, boolean swapXY, boolean reuseBoundingBoxExtents) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean contains(double x, double y, double threshold, boolean contourOnly) {
		ensureFill();
		return Hittable.super.contains(x, y, threshold, contourOnly);
	}

	private void ensureFill() {
		try {
			if (fill == null) {
				fill = MatrixAngles.identity();
			}
		} catch (UnsupportedOperationException e) {
			throw unwrap(e);
		}
	}

	public ShapeNode2() {
	}

	private boolean expanded;

	/** Shows the node opened (its children listed) when it is imported. */
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	/** @return whether the node stands for a group of its own (it has children) rather than a placed item */
	public boolean isDetached() {
		return hasChildren();
	}

	public void setTransform(EntryData transform) {
		this.transform = transform;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setClip(BodyItem clip) {
		this.clip = clip;
	}


	public String getLabel() {
		return label;
	}

	public BodyItem getClipPath() {
		return getTransform().getBody();
	}

	@Override
	public Transform getFill() {
		ensureFill();
		return fill;
	}

	@Override
	public void setFill(Transform fill) {
		this.fill = fill;
	}

	public EntryData getTransform() {
		return transform;
	}

	private static final String tag;

	// Decodes the separator used by dumpAttributes.
	static {
		char[] chars = "*\u0000H{\u001C)".toCharArray();
		int j = 0;
		do {
			int mask;
			switch (j % 7) {
				case 0:
					mask = 79;
					break;
				case 1:
					mask = 35;
					break;
				case 2:
					mask = 100;
					break;
				case 3:
					mask = 82;
					break;
				case 4:
					mask = 53;
					break;
				case 5:
					mask = 81;
					break;
				default:
					mask = 24;
					break;
			}
			chars[j] = (char) (chars[j] ^ (69 ^ mask));
			j++;
		} while (j < chars.length);
		tag = new String(chars).intern();
	}

	@Override
	public String dumpAttributes() {
		return super.dumpAttributes() + tag + MatrixAngles.describe(fill);
	}

	private static UnsupportedOperationException unwrap(UnsupportedOperationException e) {
		return e;
	}
}
