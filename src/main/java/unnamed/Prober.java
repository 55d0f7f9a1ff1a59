package unnamed;

import geometry.Position2;
import geometry.Vector3;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

/**
 * Probes the points for the section of a pipe: slices across a direction through a place and takes the circle
 * found there.
 */
public final class Prober {

	/** The directions probed when none is given: the world's axes. */
	public static final Vector3[] DIRECTIONS = { Geometry2.unitX(), Geometry2.unitY(), Geometry2.unitZ() };

	private Prober() {
	}

	/**
	 * Slices the points across each direction through the seed, and takes the circle that the seed lies on best.
	 *
	 * @param seed         a point on the pipe's surface
	 * @param directions   the directions probed; null for {@link #DIRECTIONS}
	 * @param searchLength the size of the slices
	 * @param minDiameter  the least diameter of a circle taken
	 * @param maxDiameter  the greatest diameter of a circle taken
	 * @param limits       the radius limits of the detection
	 * @param sources      the points probed
	 * @param output       where the slices' circles are written; null for nowhere
	 * @return the circle, null when no slice has one through the seed
	 */
	public static Fragment probe(Position2 seed, Vector3[] directions, double searchLength, double minDiameter,
			double maxDiameter, Tolerances limits, Context context, List<Element2> sources, List<Guard> exclusions,
			boolean filtered, int level, Path output, String name, boolean write, Map<Face, Face> cache, int budget) {
		Fragment best = null;
		double bestOffset = Config.SURFACE_TOLERANCE;
		for (Vector3 direction : directions != null ? directions : DIRECTIONS) {
			Bounds frame = new Bounds();
			frame.setOrigin(seed);
			frame.setAxis(direction, false);
			Fragment hit = probeSlice(frame, searchLength, searchLength, null, context, sources, limits, output, name,
					write, minDiameter, maxDiameter, Config.PROBE_TOLERANCE, 0.0, Double.POSITIVE_INFINITY,
					Config.PROBE_MODE);
			if (hit == null) {
				continue;
			}
			// the seed lies on the surface: its distance from the centre is the radius
			double offset = Math.abs(Math.sqrt(square(hit.getX() - seed.x) + square(hit.getY() - seed.y)
					+ square(hit.getZ() - seed.z)) - hit.radius);
			if (offset <= bestOffset) {
				bestOffset = offset;
				best = hit;
			}
		}
		return best;
	}

	/**
	 * Finds the circle of the slice nearest the frame's origin.
	 *
	 * @param frame     the slice's frame: the slice lies in its xy plane, centred on its origin
	 * @param filter    not used by the probe
	 * @param limits    the radius limits of the detection
	 * @param tolerance how far from a circle a point may lie and count as on it
	 * @param minShare  the least share of a cluster's points on its circle
	 * @param maxRms    the greatest root mean square distance of a circle's points from it
	 * @param mode      the circle fit (see {@link Outline#scan})
	 * @return the circle, null when the slice has none within the diameters and limits
	 */
	public static Fragment probeSlice(Bounds frame, double width, double height, Object filter, Context context,
			List<?> points, Tolerances limits, Path output, String name, boolean write, double minDiameter,
			double maxDiameter, double tolerance, double minShare, double maxRms, int mode) {
		double minRadius = Math.max(0.5 * minDiameter, limits != null ? limits.getMin() : 0.0);
		double maxRadius = Math.min(0.5 * maxDiameter, limits != null ? limits.getMax() : Double.POSITIVE_INFINITY);
		Outline outline = Outline.scan(frame, width, height, context, points, tolerance, minRadius, maxRadius, output,
				name, write, filter, Config.pointSpacing, 0.1 * Math.min(width, height), maxRms, minShare, mode);
		Position2 origin = new Position2(frame.getOrigin());
		Fragment nearest = null;
		double distance = Double.POSITIVE_INFINITY;
		for (Fragment hit : outline.hits) {
			double d = square(hit.getX() - origin.x) + square(hit.getY() - origin.y) + square(hit.getZ() - origin.z);
			if (d < distance) {
				distance = d;
				nearest = hit;
			}
		}
		return nearest;
	}

	/** @return whether the radius found matches the expected one, within the band round the surface */
	public static boolean isRadiusMatch(double radius, double expected) {
		return Math.abs(radius - expected) <= Config.SURFACE_BAND_FACTOR * expected;
	}

	private static double square(double v) {
		return v * v;
	}
}
