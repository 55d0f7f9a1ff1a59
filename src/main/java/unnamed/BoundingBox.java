package unnamed;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

import geometry.Position2;

/**
 * An axis-aligned box of the scene: the smallest one holding the points added to it; empty at first.
 */
public class BoundingBox {

	private final Point3d min = new Point3d(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);
	private final Point3d max = new Point3d(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);

	/** @return whether the box is there and holds at least one point */
	public static boolean isValid(BoundingBox box) {
		return box != null && box.min.x <= box.max.x && box.min.y <= box.max.y && box.min.z <= box.max.z;
	}

	/** Grows the box to hold the point. */
	public void add(Tuple3d point) {
		min.set(Math.min(min.x, point.x), Math.min(min.y, point.y), Math.min(min.z, point.z));
		max.set(Math.max(max.x, point.x), Math.max(max.y, point.y), Math.max(max.z, point.z));
	}

	/** Empties the box. */
	public void clear() {
		min.set(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);
		max.set(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
	}

	/** Makes the box the single point (x, y, z). */
	public void setValues(double x, double y, double z) {
		min.set(x, y, z);
		max.set(x, y, z);
	}

	/** Makes the box the single point. */
	public void setFrom(Tuple3f point) {
		setValues(point.x, point.y, point.z);
	}

	/** @return a copy of the lowest corner */
	public Position2 getMin() {
		return new Position2(min);
	}

	/** @return a copy of the highest corner */
	public Position2 getMax() {
		return new Position2(max);
	}

	@Override
	public String toString() {
		return "[" + min + " - " + max + "]";
	}

	/** @return a copy of the box */
	public static BoundingBox of(BoundingBox box) {
		BoundingBox copy = new BoundingBox();
		copy.min.set(box.min);
		copy.max.set(box.max);
		return copy;
	}

	/** @return the longest edge of the box; 0 when it is empty */
	public double getSize() {
		return isValid(this) ? Math.max(max.x - min.x, Math.max(max.y - min.y, max.z - min.z)) : 0.0;
	}

	/** Moves the box so that its middle is the point; an empty box becomes the point. */
	public void setCenter(Tuple3d center) {
		if (!isValid(this)) {
			setValues(center.x, center.y, center.z);
			return;
		}
		Position2 c = getCenter();
		min.add(new Point3d(center.x - c.x, center.y - c.y, center.z - c.z));
		max.add(new Point3d(center.x - c.x, center.y - c.y, center.z - c.z));
	}

	/** Makes the box a cube about its middle, reaching half the edge each way. */
	public void setHalfSize(double halfEdge) {
		Position2 c = getCenter();
		min.set(c.x - halfEdge, c.y - halfEdge, c.z - halfEdge);
		max.set(c.x + halfEdge, c.y + halfEdge, c.z + halfEdge);
	}

	/** @return the middle of the box */
	public Position2 getCenter() {
		return new Position2((min.x + max.x) / 2, (min.y + max.y) / 2, (min.z + max.z) / 2);
	}
}
