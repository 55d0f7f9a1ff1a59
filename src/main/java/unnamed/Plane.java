package unnamed;

import java.util.ArrayList;
import java.util.List;

import geometry.Point3;
import geometry.Vector3;

/**
 * A plane an extrusion was cut at: a point on it, its unit normal, and the scan points found on it.
 */
public class Plane {

	private final Point3 origin;
	private final Vector3 normal;
	private List<Point3> points = new ArrayList<>();

	public Plane(Point3 origin, Vector3 normal) {
		this.origin = new Point3(origin);
		this.normal = new Vector3(normal);
		this.normal.normalize();
	}

	public Point3 getOrigin() {
		return origin;
	}

	public Vector3 getNormal() {
		return normal;
	}

	/** @return the signed distance of the point from the plane, along the normal */
	public double distance(Point3 p) {
		return (p.x - origin.x) * normal.x + (p.y - origin.y) * normal.y + (p.z - origin.z) * normal.z;
	}

	public List<Point3> getPoints() {
		return points;
	}

	/** Lets go of the points held. */
	public void dispose() {
		points = new ArrayList<>();
	}
}
