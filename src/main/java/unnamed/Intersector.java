package unnamed;

import geometry.Point3;
import geometry.Vector3;

/**
 * Finds where lines meet the handles of the scene.
 */
public final class Intersector {

	private Intersector() {
	}

	/**
	 * Finds where the line through a and b meets the ring round the centre in the plane perpendicular
	 * to the normal.
	 *
	 * @param radius    the ring's radius
	 * @param width     the ring's width
	 * @param segment   whether only the segment from a to b counts, rather than the whole line
	 * @param tolerance the slack beyond the ring's edges, as a fraction of its width
	 * @return the point where the line meets the ring's plane, or null when it runs parallel to the plane
	 *         or meets it farther from the ring than the tolerance
	 */
	public static Point3 intersectRing(Point3 center, Vector3 normal, double radius, double width, Point3 a,
			Point3 b, boolean segment, double tolerance) {
		Vector3 ab = Geometry2.difference(a, b);
		double along = Geometry2.dot(normal, ab);
		if (Math.abs(along) < 1e-12) {
			return null;
		}
		double t = Geometry2.dot(normal, Geometry2.difference(a, center)) / along;
		if (segment && (t < 0 || t > 1)) {
			return null;
		}
		Point3 hit = Geometry2.offset(a, ab, t);
		double off = Math.abs(Geometry2.distance(center, hit) - radius);
		return off <= width * (0.5 + tolerance) ? hit : null;
	}
}
