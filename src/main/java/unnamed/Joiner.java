package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3f;

/** Joins two open lines that continue one another into one. */
public class Joiner {

	/**
	 * Looks for the nearest pair of ends of the lines; they join when the gap between them is at most maxGap and
	 * the lines run on through it: the cosines of the angles between the gap (or, for touching ends, the second
	 * line) and the lines' directions at those ends are at least minAlignment.
	 *
	 * @return the points of the joined line, from the first line's far end to the second's; null when they do not join
	 */
	public static List<Point3f> join(Polygon first, Polygon second, double minAlignment, double maxGap) {
		List<Point3f> a = first.getPoints(false);
		List<Point3f> b = second.getPoints(false);
		if (a.size() < 2 || b.size() < 2 || first.isClosed() || second.isClosed()) {
			return null;
		}
		double best = Double.POSITIVE_INFINITY;
		boolean reverseA = false, reverseB = false;
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 2; j++) {
				Point3f endA = i == 0 ? a.get(a.size() - 1) : a.get(0);
				Point3f endB = j == 0 ? b.get(0) : b.get(b.size() - 1);
				double gap = endA.distance(endB);
				if (gap < best) {
					best = gap;
					reverseA = i == 1;
					reverseB = j == 1;
				}
			}
		}
		if (best > maxGap) {
			return null;
		}
		if (reverseA) {
			Collections.reverse(a);
		}
		if (reverseB) {
			Collections.reverse(b);
		}
		Vector3f outA = unit(a.get(a.size() - 2), a.get(a.size() - 1));
		Vector3f inB = unit(b.get(0), b.get(1));
		Vector3f across = unit(a.get(a.size() - 1), b.get(0));
		if (across == null) {
			across = inB;
		}
		if (outA == null || inB == null || outA.dot(across) < minAlignment || across.dot(inB) < minAlignment) {
			return null;
		}
		List<Point3f> joined = new ArrayList<>(a);
		joined.addAll(best == 0 ? b.subList(1, b.size()) : b);
		return joined;
	}

	/** @return the unit vector from p to q; null when they are the same point */
	private static Vector3f unit(Point3f p, Point3f q) {
		Vector3f v = new Vector3f(q.x - p.x, q.y - p.y, q.z - p.z);
		if (v.length() == 0f) {
			return null;
		}
		v.normalize();
		return v;
	}
}
