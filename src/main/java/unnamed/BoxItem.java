package unnamed;

import java.util.List;
import java.util.Map;

import geometry.Point3;
import geometry.Transform;

import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.QuadArray;

/**
 * A box of the project, such as the box a sphere holds: a frame and the extent of the box along the frame's axes.
 */
public class BoxItem extends PrimitiveItem {

	/** The number of the box kind in the project's files. */
	public static final int TYPE_CODE = 3407;

	private final Bounds frame = new Bounds();
	private double minX, minY, minZ, maxX, maxY, maxZ;

	public BoxItem(Application parent, Context container) {
		super(parent, container);
	}

	/**
	 * @return a box of the sizes centred in the frame, in the context, with the name, material and keys
	 */
	public static BoxItem create(Bounds frame, Context context, double width, double height, double depth, String name,
			String material, boolean locked, boolean notify, String groupKey, String layerKey, String viewKey) {
		BoxItem box = new BoxItem(null, context);
		box.setBox(frame, -0.5 * width, -0.5 * height, -0.5 * depth, 0.5 * width, 0.5 * height, 0.5 * depth);
		box.rename(name);
		box.setMaterial(material, false);
		box.assignLayer(null, null, groupKey, layerKey, viewKey, notify);
		return box;
	}

	/** Places the box in the frame, from the least to the greatest corner in the frame's axes. */
	public void setBox(Bounds frame, double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
		this.frame.copyFrom(frame);
		this.minX = minX;
		this.minY = minY;
		this.minZ = minZ;
		this.maxX = maxX;
		this.maxY = maxY;
		this.maxZ = maxZ;
		Point3 middle = frame.toWorld(0.5 * (minX + maxX), 0.5 * (minY + maxY), 0.5 * (minZ + maxZ));
		setCenter(middle);
		halfSize = (float) (0.5 * Math.max(maxX - minX, Math.max(maxY - minY, maxZ - minZ)));
	}

	/** Which of the six faces are drawn (the others left open, as a shaft's top and bottom); null for all. */
	private boolean[] shownFaces;

	public void setFaces(boolean[] shown) {
		this.shownFaces = shown;
	}

	/** @return the frame of the box */
	public Bounds getBounds() {
		Bounds b = new Bounds();
		b.copyFrom(frame);
		return b;
	}

	/** @return the size along the frame's x */
	public double getWidth(boolean local) {
		return (maxX - minX) * (local ? 1.0 : getScale());
	}

	/** @return the size along the frame's y */
	public double getHeight(boolean local) {
		return (maxY - minY) * (local ? 1.0 : getScale());
	}

	/** @return the size along the frame's z */
	@Override
	public float getSize(boolean local) {
		return (float) ((maxZ - minZ) * (local ? 1.0 : getScale()));
	}

	@Override
	public boolean isDefined() {
		return initialized && maxX > minX && maxY > minY && maxZ > minZ;
	}

	@Override
	public boolean isClosed() {
		return true;
	}

	@Override
	public boolean hasVolume() {
		return true;
	}

	@Override
	public double computeVolume() {
		return isDefined() ? getWidth(false) * getHeight(false) * getSize(false) : -1.0;
	}

	@Override
	public Transform getModelTransform() {
		return new Transform(frame.getMatrix());
	}

	@Override
	public boolean contains(double x, double y, double z) {
		Point3 p = frame.toLocal(new Point3(x, y, z));
		return isDefined() && p.x >= minX && p.x <= maxX && p.y >= minY && p.y <= maxY && p.z >= minZ && p.z <= maxZ;
	}

	@Override
	public double distanceTo(double x, double y, double z) {
		if (!isDefined()) {
			return Double.MAX_VALUE;
		}
		Point3 p = frame.toLocal(new Point3(x, y, z));
		double dx = Math.max(0.0, Math.max(minX - p.x, p.x - maxX));
		double dy = Math.max(0.0, Math.max(minY - p.y, p.y - maxY));
		double dz = Math.max(0.0, Math.max(minZ - p.z, p.z - maxZ));
		return Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	/** @return the six faces of the box, in the frame's axes */
	public GeometryArray getGeometry() {
		if (!isDefined()) {
			return null;
		}
		double[][] c = new double[8][];
		for (int i = 0; i < 8; i++) {
			c[i] = new double[] { (i & 1) == 0 ? minX : maxX, (i & 2) == 0 ? minY : maxY, (i & 4) == 0 ? minZ : maxZ };
		}
		int[][] faces = { { 0, 2, 3, 1 }, { 0, 1, 5, 4 }, { 2, 6, 7, 3 }, { 0, 4, 6, 2 }, { 1, 3, 7, 5 }, { 4, 5, 7, 6 } };
		int shown = 0;
		for (int f = 0; f < faces.length; f++) {
			if (shownFaces == null || shownFaces[f]) {
				shown++;
			}
		}
		if (shown == 0) {
			return null;
		}
		QuadArray quads = new QuadArray(4 * shown, GeometryArray.COORDINATES);
		int n = 0;
		for (int f = 0; f < faces.length; f++) {
			if (shownFaces != null && !shownFaces[f]) {
				continue;
			}
			for (int corner : faces[f]) {
				quads.setCoordinate(n++, c[corner]);
			}
		}
		return quads;
	}

	@Override
	public int getTypeCode() {
		return TYPE_CODE;
	}

	@Override
	public String getTypeName() {
		return "Box";
	}

	/** Boxes are not detected from points: @return null */
	@Override
	public BaseDetector createDetector(List<?> sources, List<AbstractSiteCriteria> keepOut, boolean filtered, int level,
			Map<?, ?> cache, int limit) {
		return null;
	}
}
