package unnamed;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jogamp.vecmath.Point3f;

import geometry.Position2;

/**
 * Checks that a pipe run (a polygon of pipe segments, its half width the pipe's radius) lies on the points: each
 * segment is refitted as a cylinder to the points round it.
 */
public final class PlacementChecker {

	private PlacementChecker() {
	}

	/**
	 * @param exclusions  the regions whose points are left out
	 * @param sources     the points searched
	 * @param debugDirectory where the fit writes its debug files; null for nowhere (not used by the check)
	 * @param limits      the radius limits of the pipe
	 * @param checkPoints whether each segment must have points round it
	 * @param checkFit    whether the fit of each segment must stay within the greatest fit error
	 * @param checkRadius whether the fitted radius of each segment must lie within the limits
	 * @param progress    the progress the check can be cancelled through; null for none
	 * @return the number of segments checked; -1 when a segment fails or the check is cancelled
	 */
	public static int check(Polygon polygon, List<Guard> exclusions, List<Element2> sources, boolean filtered, int level,
			Path debugDirectory, Tolerances limits, Map<Face, Face> cache, int budget, boolean checkPoints,
			boolean checkFit, boolean checkRadius, Lifecycle progress) {
		List<Point3f> points = polygon.getPoints(true);
		double radius = polygon.getHalfWidth(true);
		int checked = 0;
		for (int k = 0; k + 1 < points.size(); k++) {
			if (Lifecycle.isCancelled(progress)) {
				return -1;
			}
			Position2 start = new Position2(points.get(k));
			Position2 end = new Position2(points.get(k + 1));
			CylinderShape probe = new CylinderShape(null, polygon.getContext());
			probe.setAxis(start, end, radius + ComponentWrapper.clearance);
			List<Constraint> constraints = new ArrayList<>();
			constraints.add(new Constraint(probe));
			List<Element2> near = Intersector.collectPoints(constraints, sources, exclusions, polygon.getContext(), budget,
					filtered, level, null, 0, PointRecord::new, cache);
			if (near.isEmpty()) {
				if (checkPoints) {
					return -1;
				}
				continue;
			}
			List<CloudPoint> cloud = new ArrayList<>();
			for (Element2 e : near) {
				cloud.add(e instanceof CloudPoint c ? c : new PointRecord(e.getX(), e.getY(), e.getZ()));
			}
			BaseDetector detector = ShapeFitter.fitLine(start, end, radius, cloud, true);
			double error = detector == null ? Double.NaN : detector.getError();
			if (checkFit && !(error <= Config.MAX_FIT_ERROR)) {
				Log.logger.debug("segment " + k + " fit error " + error);
				return -1;
			}
			if (checkRadius && detector != null && !limits.contains(Math.abs(detector.getParameters()[CylinderDetector.RADIUS]))) {
				Log.logger.debug("segment " + k + " radius out of the limits");
				return -1;
			}
			checked++;
		}
		return checked;
	}
}
