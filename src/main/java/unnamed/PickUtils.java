package unnamed;

import java.util.List;

import geometry.ImperialUnits;
import geometry.Matrix2;
import geometry.Point3;
import geometry.Position2;

import org.jogamp.vecmath.Point2d;

/** Picks the handles of items on the screen. */
public final class PickUtils {

	private PickUtils() {
	}

	/**
	 * @return how many times farther from the centre the pointer (x + dx, y + dy) lies on the screen than the
	 *         start point of the drag; 0 when the start point shows at the centre
	 */
	public static double dragRatio(int x, int y, int dx, int dy, Condition con, Position2 start, Position2 center,
			Context context) {
		Point2d c = con.toScreen(Projection.toWorld(new geometry.ImperialUnits(center), context));
		Point2d s = con.toScreen(Projection.toWorld(new geometry.ImperialUnits(start), context));
		if (c == null || s == null) {
			return 0.0;
		}
		double from = s.distance(c);
		return from == 0 ? 0.0 : new Point2d(x + dx, y + dy).distance(c) / from;
	}

	/**
	 * @param points    the corners of the polygon, in the context's coordinates
	 * @param transform what takes them into the world; null for nothing
	 * @param tolerance how far from a corner, in pixels, the pixel may lie
	 * @return the index of the corner nearest the pixel within the tolerance; -1 for none
	 */
	public static int pickPolygon(int x, int y, List<ImperialUnits> points, Matrix2 transform, Condition con, double tolerance) {
		int best = -1;
		double bestDistance = tolerance * tolerance;
		for (int i = 0; i < points.size(); i++) {
			Point3 p = new Point3(points.get(i));
			if (transform != null) {
				transform.transform(p);
			}
			Point2d at = con.toScreen(p);
			if (at == null) {
				continue;
			}
			double d = (at.x - x) * (at.x - x) + (at.y - y) * (at.y - y);
			if (d <= bestDistance) {
				bestDistance = d;
				best = i;
			}
		}
		return best;
	}
}
