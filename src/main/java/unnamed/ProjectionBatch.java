package unnamed;

import java.util.Arrays;

import geometry.AngleRange;

/**
 * The points of one item, placed relative to the station, ready to be projected into its panorama.
 */
public class ProjectionBatch {
	private final ClassInfo item;
	private final Face points;
	private final double pixelAngle;

	/**
	 * @param item       the item the points belong to
	 * @param points     the points, relative to the station
	 * @param pixelAngle the angle one panorama pixel spans, in radians
	 */
	public ProjectionBatch(ClassInfo item, Face points, double pixelAngle) {
		this.item = item;
		this.points = points;
		this.pixelAngle = pixelAngle;
	}

	public ClassInfo getItem() {
		return item;
	}

	public Face getPoints() {
		return points;
	}

	/**
	 * The angles the points span as seen from the station, one pixel added on each side:
	 * x the horizontal span, y the vertical span, in radians.
	 *
	 * @return null if there are no points
	 */
	public AngleRange getBounds() {
		int n = points.faceCount();
		if (n == 0) {
			return null;
		}
		double[] lon = new double[n];
		double minLat = Double.POSITIVE_INFINITY, maxLat = Double.NEGATIVE_INFINITY;
		int i = 0;
		for (Face.Vertex v : (Iterable<Face.Vertex>) points.stream(1)::iterator) {
			double r = Math.sqrt(v.getX() * v.getX() + v.getY() * v.getY() + v.getZ() * v.getZ());
			double lat = r == 0 ? 0 : Math.asin(v.getZ() / r);
			minLat = Math.min(minLat, lat);
			maxLat = Math.max(maxLat, lat);
			lon[i++] = Math.atan2(v.getY(), v.getX());
		}
		// the horizontal span is the full turn less the largest gap between neighbouring directions
		Arrays.sort(lon);
		double gap = lon[0] + 2 * Math.PI - lon[n - 1];
		for (int k = 1; k < n; k++) {
			gap = Math.max(gap, lon[k] - lon[k - 1]);
		}
		return new AngleRange(2 * Math.PI - gap + 2 * pixelAngle, maxLat - minLat + 2 * pixelAngle);
	}

	@Override
	public String toString() {
		return item.getTitle() + " (" + points.faceCount() + " points)";
	}
}
