package unnamed;

import geometry.ImperialUnits;

/**
 * Helpers of the route detection: the lengths it reports and the smoothing of its outlines.
 */
public final class RouteUtils {

	private RouteUtils() {
	}

	/** @return the length rounded to the millimetre (scene units are metres) */
	public static double length(double length) {
		return Math.round(length * 1000.0) / 1000.0;
	}

	/**
	 * @return the line with its corners cut (one pass of Chaikin's scheme: each segment gives its points at a
	 *         quarter and three quarters); a closed line stays closed, an open one keeps its ends
	 */
	public static Polyline smooth(Polyline line, boolean open) {
		int n = line.size();
		if (n < 3)
			return line;
		Polyline result = new Polyline();
		if (open)
			result.addPoint(line.pointAt(0));
		int segments = open ? n - 1 : n;
		for (int k = 0; k < segments; k++) {
			ImperialUnits a = line.pointAt(k);
			ImperialUnits b = line.pointAt((k + 1) % n);
			ImperialUnits q = new ImperialUnits();
			q.interpolate(a, b, 0.25f);
			ImperialUnits r = new ImperialUnits();
			r.interpolate(a, b, 0.75f);
			result.addPoint(q);
			result.addPoint(r);
		}
		if (open)
			result.addPoint(line.pointAt(n - 1));
		return result;
	}
}
