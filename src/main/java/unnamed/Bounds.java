package unnamed;

import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;
import org.jogamp.vecmath.Vector3d;

import geometry.ImperialUnits;
import geometry.Matrix2;
import geometry.Point3;
import geometry.Vec3f;
import geometry.Vector3;

/**
 * A frame of the scene: an origin and three orthonormal axes (right-handed), with the box of the
 * points added to it. At first the frame is the world's: origin 0 and the axes x, y and z.
 */
public class Bounds extends BoundingBox {

	private final Point3d origin = new Point3d();
	private final Vector3d xAxis = new Vector3d(1, 0, 0);
	private final Vector3d yAxis = new Vector3d(0, 1, 0);
	private final Vector3d zAxis = new Vector3d(0, 0, 1);

	public void setOrigin(Tuple3d origin) {
		this.origin.set(origin);
	}

	/** @see #setOrigin(Tuple3d) */
	public void setOrigin(Tuple3f origin) {
		this.origin.set(origin.x, origin.y, origin.z);
	}

	/**
	 * @return the world corners of the rectangle of the size centred on the frame point (x, y, z), in the plane
	 *         parallel to the frame's x-y plane, counter-clockwise about z from the corner at -x, -y: the first
	 *         side runs along x, the second along y
	 */
	public java.util.List<ImperialUnits> corners(double x, double y, double z, double width, double height) {
		java.util.List<ImperialUnits> corners = new java.util.ArrayList<>(4);
		corners.add(new ImperialUnits(toWorld(x - 0.5 * width, y - 0.5 * height, z)));
		corners.add(new ImperialUnits(toWorld(x + 0.5 * width, y - 0.5 * height, z)));
		corners.add(new ImperialUnits(toWorld(x + 0.5 * width, y + 0.5 * height, z)));
		corners.add(new ImperialUnits(toWorld(x - 0.5 * width, y + 0.5 * height, z)));
		return corners;
	}

	/** @return the coordinate of the world point (x, y, z) along the frame's x axis */
	public double localX(double x, double y, double z) {
		return toLocal(new Point3d(x, y, z)).x;
	}

	/** @return the coordinate of the world point (x, y, z) along the frame's y axis */
	public double localY(double x, double y, double z) {
		return toLocal(new Point3d(x, y, z)).y;
	}

	/** @return the world vector (x, y, z), e.g. an offset between two points, in the frame's axes */
	public Vector3 toLocal(double x, double y, double z) {
		Vector3d v = new Vector3d(x, y, z);
		return new Vector3(v.dot(xAxis), v.dot(yAxis), v.dot(zAxis));
	}

	/**
	 * Turns the frame round about its y axis to face the other way, as the frame of the far side of the same
	 * opening: x and z reversed, y and the origin kept.
	 */
	public void invert() {
		xAxis.negate();
		zAxis.negate();
	}

	/** @return the origin in single precision */
	public ImperialUnits getUnits() {
		return new ImperialUnits(origin);
	}

	public Vec3f getXAxis() {
		return new Vec3f(xAxis);
	}

	public Vec3f getYAxis() {
		return new Vec3f(yAxis);
	}

	public Vec3f getZAxis() {
		return new Vec3f(zAxis);
	}

	/** @return the x axis in double precision */
	public Vector3 getAxisVectorX() {
		return new Vector3(xAxis);
	}

	/** @return the y axis in double precision */
	public Vector3 getAxisVectorY() {
		return new Vector3(yAxis);
	}

	/** @return the z axis in double precision */
	public Vector3 getAxisVectorZ() {
		return new Vector3(zAxis);
	}

	/**
	 * Turns the frame so that its z axis points along the axis; x and y become perpendicular to it,
	 * x staying as near to the former x as it can.
	 *
	 * @param local whether the axis is given in this frame's own axes rather than in the world's
	 */
	public void setAxis(Tuple3d axis, boolean local) {
		Vector3d z = direction(axis, local);
		Vector3d x = new Vector3d(xAxis);
		if (Math.abs(x.dot(z)) > 0.999) {
			// the former x is (nearly) along the axis: start from the world axis least along it
			x = Math.abs(z.x) < 0.9 ? new Vector3d(1, 0, 0) : new Vector3d(0, 1, 0);
		}
		Vector3d y = new Vector3d();
		y.cross(z, x);
		y.normalize();
		x.cross(y, z);
		set(x, y, z);
	}

	/** @see #setAxis(Tuple3d, boolean) */
	public void setAxis(Tuple3f axis, boolean local) {
		setAxis(new Vector3d(axis), local);
	}

	/**
	 * Turns the frame so that its z axis points along the direction and its y axis as near to up as it can.
	 *
	 * @param keepUp whether y is exactly up and z is made perpendicular to it instead
	 * @param local  whether the vectors are given in this frame's own axes rather than in the world's
	 */
	public void setDirection(Tuple3d direction, Tuple3d up, boolean keepUp, boolean local) {
		Vector3d z = direction(direction, local);
		Vector3d y = direction(up, local);
		Vector3d x = new Vector3d();
		x.cross(y, z);
		if (x.lengthSquared() < 1e-24) {
			setAxis(z, false);
			return;
		}
		x.normalize();
		if (keepUp) {
			z.cross(x, y);
		} else {
			y.cross(z, x);
		}
		set(x, y, z);
	}

	/** @return the matrix taking this frame's coordinates to the world's */
	public Matrix2 getMatrix() {
		Matrix3d rotation = new Matrix3d();
		rotation.setColumn(0, xAxis);
		rotation.setColumn(1, yAxis);
		rotation.setColumn(2, zAxis);
		Matrix2 matrix = new Matrix2();
		matrix.set(rotation, new Vector3d(origin), 1.0);
		return matrix;
	}

	/** @return the point in this frame's coordinates */
	public Point3 toLocal(Tuple3d world) {
		Vector3d d = new Vector3d(world);
		d.sub(origin);
		return new Point3(d.dot(xAxis), d.dot(yAxis), d.dot(zAxis));
	}

	/** @return the world point of this frame's coordinates (x, y, z) */
	public Point3 toWorld(double x, double y, double z) {
		Point3 p = new Point3(origin);
		p.scaleAdd(x, xAxis, p);
		p.scaleAdd(y, yAxis, p);
		p.scaleAdd(z, zAxis, p);
		return p;
	}

	/** @return the signed distance of the point from the frame's xy plane, along its z axis */
	public double distanceTo(Tuple3d point) {
		return toLocal(point).z;
	}

	/** @return the coordinate of the point along the frame's x axis */
	public double coordinateOf(Tuple3d point) {
		return toLocal(point).x;
	}

	/** The grid laid over the frame from its origin (a detection's): the cell size and the cells along x, y, z. */
	private double cellSize = 1.0;
	private int columns, rows, layers;

	/** Lays a grid of cells of the size over the frame: columns along x and rows along y round the origin. */
	public void setGrid(double cellSize, int columns, int rows, int layers) {
		this.cellSize = cellSize;
		this.columns = columns;
		this.rows = rows;
		this.layers = layers;
	}

	public int getColumns() {
		return columns;
	}

	public int getRows() {
		return rows;
	}

	public int getLayers() {
		return layers;
	}

	/** @return the cells of the grid a detection may reach (cell units, centred on the origin); empty for no limit */
	public Extent getRules() {
		Extent extent = new Extent();
		if (columns > 0 && rows > 0) {
			extent.expandTo(new Point3d(-columns / 2, -rows / 2, 0));
			extent.expandTo(new Point3d(columns - columns / 2, rows - rows / 2, 0));
		}
		return extent;
	}

	/** @return the world point in the grid's cell units */
	public ImperialUnits toGrid(ImperialUnits world) {
		Point3 local = toLocal(new Point3d(world));
		return new ImperialUnits((float) (local.x / cellSize), (float) (local.y / cellSize), (float) (local.z / cellSize));
	}

	/** @return the frame x (scene units) of the grid point */
	public double worldX(float x, float y, float z) {
		return x * cellSize;
	}

	/** @return the frame y (scene units) of the grid point */
	public double worldY(float x, float y, float z) {
		return y * cellSize;
	}

	/** @return a copy of the origin */
	public Point3 getOrigin() {
		return new Point3(origin);
	}

	/** Makes this frame a copy of the other: its origin, axes and box. */
	public void copyFrom(Bounds other) {
		origin.set(other.origin);
		set(other.xAxis, other.yAxis, other.zAxis);
		if (isValid(other)) {
			Point3d low = other.getMin();
			setValues(low.x, low.y, low.z);
			add(other.getMax());
		}
	}

	/**
	 * Turns the frame so that its x axis points along x and its y axis along y; z is x × y. When the two are not
	 * perpendicular, one of them is kept and the other made perpendicular to it.
	 *
	 * @param keepY whether y is kept exactly and x is adjusted, rather than x kept and y adjusted
	 * @param local whether the vectors are given in this frame's own axes rather than in the world's
	 */
	public void setAxes(Tuple3d x, Tuple3d y, boolean keepY, boolean local) {
		Vector3d xd = direction(x, local);
		Vector3d yd = direction(y, local);
		Vector3d zd = new Vector3d();
		zd.cross(xd, yd);
		zd.normalize();
		if (keepY) {
			xd.cross(yd, zd);
		} else {
			yd.cross(zd, xd);
		}
		set(xd, yd, zd);
	}

	/** @see #setAxes(Tuple3d, Tuple3d, boolean, boolean) */
	public void setAxes(Tuple3f x, Tuple3f y, boolean keepY, boolean local) {
		setAxes(new Vector3d(x), new Vector3d(y), keepY, local);
	}

	/** Sets the axes, which must be orthonormal and right-handed. */
	protected void set(Vector3d x, Vector3d y, Vector3d z) {
		xAxis.set(x);
		yAxis.set(y);
		zAxis.set(z);
	}

	/** @return the vector as a unit world direction */
	protected Vector3d direction(Tuple3d v, boolean local) {
		Vector3d d = local ? new Vector3d(toWorld(v.x, v.y, v.z)) : new Vector3d(v);
		if (local) {
			d.sub(origin);
		}
		d.normalize();
		return d;
	}

	/** The world's frame: origin 0, the axes x, y and z, an empty box. */
	public Bounds() {
	}

	/** A copy of the frame: its origin, axes and box. */
	public Bounds(Bounds other) {
		copyFrom(other);
	}

	/** The frame the placement puts the world's in: its translation is the origin, its rotation's columns the axes. */
	public Bounds(Matrix2 placement) {
		Matrix3d rotation = new Matrix3d();
		Vector3d translation = new Vector3d();
		placement.get(rotation, translation);
		origin.set(translation);
		Vector3d x = new Vector3d(), y = new Vector3d(), z = new Vector3d();
		rotation.getColumn(0, x);
		rotation.getColumn(1, y);
		rotation.getColumn(2, z);
		set(x, y, z);
	}

	/** @return the normal of the frame's xy plane: its z axis */
	public Vec3f getNormal() {
		return getZAxis();
	}

	/** Moves the frame to the point: its origin goes there, its box goes along. */
	public void moveTo(Tuple3d point) {
		Vector3d shift = new Vector3d(point);
		shift.sub(origin);
		origin.set(point);
		if (isValid(this)) {
			Point3d low = getMin(), high = getMax();
			low.add(shift);
			high.add(shift);
			setValues(low.x, low.y, low.z);
			add(high);
		}
	}

	/** @return a copy of the frame moved to the point and turned so that its z axis points along the normal */
	public Bounds alignTo(Tuple3d point, Tuple3d normal) {
		Bounds aligned = new Bounds(this);
		aligned.moveTo(point);
		aligned.setAxis(normal, false);
		return aligned;
	}

	/** @return the frame as text ({@link #fromText(String)} reads it): the origin, then the x and the y axis, nine numbers */
	public String toText() {
		return origin.x + " " + origin.y + " " + origin.z + " " + xAxis.x + " " + xAxis.y + " " + xAxis.z + " "
				+ yAxis.x + " " + yAxis.y + " " + yAxis.z;
	}

	/** Sets the origin and the axes from the text {@link #toText()} writes. */
	public void fromText(String text) {
		String[] v = text.trim().split("\\s+");
		double[] d = new double[9];
		for (int i = 0; i < 9; i++) {
			d[i] = Double.parseDouble(v[i]);
		}
		origin.set(d[0], d[1], d[2]);
		setAxes(new Vector3d(d[3], d[4], d[5]), new Vector3d(d[6], d[7], d[8]), false, false);
	}
}
