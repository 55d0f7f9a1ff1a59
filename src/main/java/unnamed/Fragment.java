package unnamed;

import java.util.List;

import geometry.Position2;
import geometry.Vector3;

/**
 * A piece that an outline scan or a probe found in a slice of the points: an arc round a centre, the plane of
 * its slice, and the points it was made of.
 */
public class Fragment {

	public double x;
	public double y;
	public double z;
	/** The radius of the arc. */
	public double radius;
	/** The largest size of the fragment: the arc's diameter. */
	public double extent;
	/** The indices, in the list of points scanned, of the fragment's points. */
	public List<Integer> pointIndices;
	/** The plane of the slice the fragment lies in. */
	public Plane shape;

	public Fragment(Position2 centre, double radius, Vector3 normal, List<Integer> pointIndices) {
		x = centre.x;
		y = centre.y;
		z = centre.z;
		this.radius = radius;
		extent = 2 * radius;
		this.pointIndices = pointIndices;
		shape = new Plane(new geometry.Point3(centre), normal);
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	/** @return the plane of the fragment's slice */
	public Plane getFrame() {
		return shape;
	}

	/** @return the plane of the fragment's slice */
	public Plane getShape() {
		return shape;
	}
}
