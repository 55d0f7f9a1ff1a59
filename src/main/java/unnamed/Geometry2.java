package unnamed;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;
import org.jogamp.vecmath.Vector3d;

import geometry.Direction;
import geometry.ImperialUnits;
import geometry.Point3;
import geometry.Position2;
import geometry.Vec3f;
import geometry.Vector3;

/**
 * Geometry helpers of the scene, whose lengths are in metres.
 */
public final class Geometry2 {

	private Geometry2() {
	}

	/** Scene units per metre: the scene's lengths are in metres. */
	public static final double scale = 1.0;

	/** @return the length in millimetres as scene units (metres) */
	public static double toSceneUnits(double millimetres) {
		return millimetres * LengthUnit.MILLIMETER.getFactor();
	}

	/** @return the world's x axis */
	public static Direction unitX() {
		return new Direction(1, 0, 0);
	}

	/** @return the world's y axis */
	public static Direction unitY() {
		return new Direction(0, 1, 0);
	}

	/** @return the world's z axis */
	public static Direction unitZ() {
		return new Direction(0, 0, 1);
	}

	/** @return the x axis of a frame that has none of its own */
	public static Vec3f defaultXAxis() {
		return new Vec3f(1, 0, 0);
	}

	/** @return the y axis of a frame that has none of its own */
	public static Vec3f defaultYAxis() {
		return new Vec3f(0, 1, 0);
	}

	/** @return the z axis of a frame that has none of its own */
	public static Vec3f defaultZAxis() {
		return new Vec3f(0, 0, 1);
	}

	/** @return the scene's up direction, y */
	public static Vec3f getUpVector() {
		return new Vec3f(0, 1, 0);
	}

	/** @return the direction a view looks in when it is not turned, -z (as in Java3D) */
	public static Vec3f getForward() {
		return new Vec3f(0, 0, -1);
	}

	/** @return the dot product of (x1, y1, z1) and (x2, y2, z2) */
	public static double dot(double x1, double y1, double z1, double x2, double y2, double z2) {
		return x1 * x2 + y1 * y2 + z1 * z2;
	}

	public static float dot(Tuple3f a, Tuple3f b) {
		return a.x * b.x + a.y * b.y + a.z * b.z;
	}

	public static double dot(Tuple3d a, Tuple3d b) {
		return dot(a.x, a.y, a.z, b.x, b.y, b.z);
	}

	public static double dot(Tuple3f a, Tuple3d b) {
		return dot(a.x, a.y, a.z, b.x, b.y, b.z);
	}

	/** @return a × b */
	public static Vector3 cross(Tuple3f a, Tuple3d b) {
		return new Vector3(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
	}

	/** @return the component of the point, as a vector from the origin, along the axis */
	public static double project(Tuple3f point, Tuple3d axis) {
		return dot(point, axis);
	}

	/** @return the vector from a to b */
	public static Vector3 difference(Tuple3d a, Tuple3d b) {
		return new Vector3(b.x - a.x, b.y - a.y, b.z - a.z);
	}

	/** @return the vector from a to b */
	public static Vec3f directionBetween(Tuple3f a, Tuple3f b) {
		return new Vec3f(b.x - a.x, b.y - a.y, b.z - a.z);
	}

	/** @return the vector from (x1, y1, z1) to (x2, y2, z2), or null when the points are the same */
	public static Vector3 vectorBetween(double x1, double y1, double z1, double x2, double y2, double z2) {
		Vector3 v = new Vector3(x2 - x1, y2 - y1, z2 - z1);
		return v.lengthSquared() == 0 ? null : v;
	}

	/** @return the vector from a to b, or null when the points are the same */
	public static Vector3 vectorBetween(Tuple3d a, Tuple3d b) {
		return vectorBetween(a.x, a.y, a.z, b.x, b.y, b.z);
	}

	/** @return the distance between the points */
	public static double distance(Tuple3f a, Tuple3f b) {
		return distance(a.x, a.y, a.z, b.x, b.y, b.z);
	}

	/** @return the point halfway between a and b */
	public static ImperialUnits midpoint(Tuple3f a, Tuple3f b) {
		return new ImperialUnits(0.5f * (a.x + b.x), 0.5f * (a.y + b.y), 0.5f * (a.z + b.z));
	}

	/**
	 * @param normal    the plane's normal (any length)
	 * @param normalize whether the result is scaled to length 1
	 * @return the vector less its part along the normal: its projection onto the plane perpendicular to the normal
	 */
	public static Vector3 projectOntoPlane(Tuple3f v, Tuple3d normal, boolean normalize) {
		Vector3 p = new Vector3(v);
		double nn = dot(normal, normal);
		if (nn > 0) {
			p.scaleAdd(-dot(v, normal) / nn, normal, p);
		}
		if (normalize) {
			normalize(p);
		}
		return p;
	}

	/**
	 * Maps the point along the direction onto the plane through the origin perpendicular to the normal.
	 *
	 * @return where the line through the point along the direction meets the plane, or null when it runs
	 *         parallel to the plane
	 */
	public static Point3 mapPoint(Tuple3d origin, Tuple3d normal, Tuple3f point, Tuple3d direction) {
		double along = dot(normal, direction);
		if (Math.abs(along) < 1e-12) {
			return null;
		}
		Point3 p = new Point3(point);
		return offset(p, direction, dot(normal, difference(p, origin)) / along);
	}

	/** @return the vector from a to b */
	public static Vector3 between(Tuple3d a, Tuple3d b) {
		return difference(a, b);
	}

	/** @return the unit vector from the point towards the other, or null when they are the same */
	public static Vector3 direction(Tuple3f from, Tuple3d to) {
		return unit(new Vector3(to.x - from.x, to.y - from.y, to.z - from.z));
	}

	/** @return the unit vector from the point towards the other, or null when they are the same */
	public static Vector3 directionTo(Tuple3d from, Tuple3d to) {
		return unit(difference(from, to));
	}

	/** @return the distance between the points */
	public static double distance(Tuple3d a, Tuple3d b) {
		return difference(a, b).length();
	}

	/** The share of an outline's size that a trace scans beyond it. */
	/** @return the angle, in radians, in degrees as the user reads it */
	public static double toDisplayAngle(double radians) {
		return Math.toDegrees(radians);
	}

	/** @return the turn of the scene for a direction picked on a panorama (radians from its left edge): none for its centre */
	public static double toRotationAngle(double radians) {
		return radians - Math.PI;
	}

	public static double scanFactor = 1.2;

	/** Sets out to the foot of the perpendicular from the point to the line through linePoint along the unit direction. */
	public static void compute(Tuple3d point, Tuple3d linePoint, Tuple3d direction, Tuple3d out) {
		double t = (point.x - linePoint.x) * direction.x + (point.y - linePoint.y) * direction.y + (point.z - linePoint.z) * direction.z;
		out.set(linePoint.x + t * direction.x, linePoint.y + t * direction.y, linePoint.z + t * direction.z);
	}

	/** @return the squared distance between (x1, y1, z1) and (x2, y2, z2) */
	public static double distanceSquared(double x1, double y1, double z1, double x2, double y2, double z2) {
		return (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1) + (z2 - z1) * (z2 - z1);
	}

	/** @return the distance between (x1, y1, z1) and (x2, y2, z2) */
	public static double distance(double x1, double y1, double z1, double x2, double y2, double z2) {
		return Math.sqrt(distanceSquared(x1, y1, z1, x2, y2, z2));
	}

	/** @return where the ray meets the plane through the point with the given normal; null when it runs along the plane or points away */
	public static geometry.Position2 projectOnRay(Tuple3d point, Tuple3d normal, Tuple3d rayOrigin, Tuple3d rayDirection) {
		double along = normal.x * rayDirection.x + normal.y * rayDirection.y + normal.z * rayDirection.z;
		if (Math.abs(along) < 1e-12) {
			return null;
		}
		double t = (normal.x * (point.x - rayOrigin.x) + normal.y * (point.y - rayOrigin.y) + normal.z * (point.z - rayOrigin.z)) / along;
		return t < 0 ? null : new geometry.Position2(rayOrigin.x + t * rayDirection.x, rayOrigin.y + t * rayDirection.y, rayOrigin.z + t * rayDirection.z);
	}

	/** @return how far apart the points (x1, y1, z1) and (x2, y2, z2) are along the unit axis (a non-negative number) */
	public static double distanceAlong(double x1, double y1, double z1, double x2, double y2, double z2,
			double ax, double ay, double az) {
		return Math.abs(dot(x2 - x1, y2 - y1, z2 - z1, ax, ay, az));
	}

	/** @return the point moved by the vector times the length */
	public static Point3 offset(Tuple3d point, Tuple3d vector, double length) {
		return new Point3(point.x + length * vector.x, point.y + length * vector.y, point.z + length * vector.z);
	}

	/** @return the point moved by the vector */
	public static Point3 offset(Tuple3d point, Tuple3d vector) {
		return offset(point, vector, 1.0);
	}

	/** @return the point moved by the vector times the length */
	public static Point3 offsetPoint(Tuple3d point, Tuple3d vector, double length) {
		return offset(point, vector, length);
	}

	/**
	 * @return the point of the line through the point along the direction that comes nearest to the
	 *         line through the other point along the other direction; without a second direction (or
	 *         when the lines are parallel) the foot of the other point on the first line, and without
	 *         an other point the point itself
	 */
	public static Point3 offsetPoint(Tuple3f point, Tuple3d direction, Tuple3d other, Tuple3d otherDirection) {
		Point3 p = new Point3(point);
		if (other == null) {
			return p;
		}
		Vector3d w = new Vector3d(p);
		w.sub(other);
		double a = direction.x * direction.x + direction.y * direction.y + direction.z * direction.z;
		if (a == 0) {
			return p;
		}
		double d = dot(direction, w);
		double t;
		if (otherDirection == null) {
			t = -d / a;
		} else {
			double b = dot(direction, otherDirection);
			double c = dot(otherDirection, otherDirection);
			double e = dot(otherDirection, w);
			double denominator = a * c - b * b;
			t = Math.abs(denominator) < 1e-12 * a * c ? -d / a : (b * e - c * d) / denominator;
		}
		return offset(p, direction, t);
	}

	/**
	 * @param ray whether only the half line ahead of the origin counts
	 * @return the foot of the point on the line through the origin along the direction
	 */
	public static Point3 projectPoint(Tuple3d point, Tuple3f origin, Tuple3d direction, boolean ray) {
		Point3 o = new Point3(origin);
		double a = dot(direction, direction);
		if (a == 0) {
			return o;
		}
		double t = dot(difference(o, point), direction) / a;
		return offset(o, direction, ray ? Math.max(0, t) : t);
	}

	/** @return the vector from the first point to the second, or null when they are the same (no line through them) */
	public static Vector3 findIntersection(Tuple3f a, Tuple3d b) {
		return vectorBetween(a.x, a.y, a.z, b.x, b.y, b.z);
	}

	/**
	 * Clips a point onto the line through the origin along the direction: the point of that line
	 * whose offset from the origin has the same component along the axis as the point has.
	 *
	 * @return the clipped point; the foot of the point on the line when the line is perpendicular to the axis
	 */
	public static Point3 clipPoint(Tuple3d point, Tuple3f axis, Tuple3f origin, Tuple3f direction) {
		Point3 o = new Point3(origin);
		Vector3 toPoint = difference(o, point);
		double along = dot(direction, new Vector3(axis));
		double t = Math.abs(along) < 1e-12 ? dot(direction, toPoint) / dot(direction, direction)
				: dot(axis, toPoint) / along;
		return offset(o, new Vector3(direction), t);
	}

	/** Same as {@link #clipPoint(Tuple3d, Tuple3f, Tuple3f, Tuple3f)}, in single precision. */
	public static ImperialUnits clipAlong(Tuple3f point, Tuple3f axis, Tuple3f origin, Tuple3f direction) {
		return new ImperialUnits(clipPoint(new Point3(point), axis, origin, direction));
	}

	/**
	 * @param line whether the point goes onto the line through the origin along the axis, rather than onto
	 *             the plane through the origin perpendicular to it
	 * @return the foot of the point
	 */
	public static ImperialUnits intersectLine(Tuple3f point, Tuple3f origin, Tuple3f axis, boolean line) {
		Vector3 n = new Vector3(axis);
		n.normalize();
		Point3 o = new Point3(origin);
		double t = dot(difference(o, new Point3(point)), n);
		return new ImperialUnits(line ? offset(o, n, t) : offset(new Point3(point), n, -t));
	}

	/**
	 * @return where the ray from the point along the direction meets the plane through the origin
	 *         perpendicular to the normal (behind the point too), or null when it runs parallel to the plane
	 */
	public static Point3 intersectPlane(Tuple3f origin, Tuple3f normal, Tuple3d point, Tuple3d direction) {
		double along = dot(normal, direction);
		if (Math.abs(along) < 1e-12) {
			return null;
		}
		double t = dot(normal, difference(point, new Point3(origin))) / along;
		return offset(point, direction, t);
	}

	/** @return the origin moved by the vector */
	public static Point3 pointAt(Tuple3f origin, Tuple3d vector) {
		return offset(new Point3(origin), vector);
	}

	/** @return the point moved by the direction times the distance */
	public static Position2 translate(Tuple3d point, Tuple3d direction, double distance) {
		return new Position2(offset(point, direction, distance));
	}

	/** @return the point halfway between a and b */
	public static Position2 midpoint(Tuple3d a, Tuple3d b) {
		return new Position2(0.5 * (a.x + b.x), 0.5 * (a.y + b.y), 0.5 * (a.z + b.z));
	}

	/** Scales the vector to length 1, in place. @return false (leaving it) when it is null or 0 */
	public static boolean normalize(Vector3d v) {
		if (v == null || v.lengthSquared() == 0) {
			return false;
		}
		v.normalize();
		return true;
	}

	/** @return the point moved back by the vector */
	public static Position2 minus(Tuple3d point, Tuple3d vector) {
		return new Position2(offset(point, vector, -1.0));
	}

	/** @return the vector scaled to length 1, or null when it is 0 */
	private static Vector3 unit(Vector3 v) {
		if (v.lengthSquared() == 0) {
			return null;
		}
		v.normalize();
		return v;
	}

	/** @return the unit vector perpendicular to both (their cross product, normalized) */
	public static Vector3 perpendicular(Tuple3f a, Tuple3d b) {
		Vector3 v = cross(a, b);
		if (v.length() > 0)
			v.normalize();
		return v;
	}
}
