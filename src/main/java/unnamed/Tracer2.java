package unnamed;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import geometry.AngleRange;
import geometry.IntPoint;
import geometry.Matrix2;
import geometry.Point3;
import geometry.TraceResult;
import geometry.Vector3;

/**
 * Traces directions, points and segments seen from a station into its equirectangular panorama. In the
 * panorama's own frame z is up; longitude is the angle about z from +x, latitude the angle above the horizon
 * (radians); column 0.5·w shows longitude 0, longitude grows to the left, the top row is the zenith.
 */
public class Tracer2 {
	private Tracer2() {
	}

	/** The pixel (fractional column x, row y) of a {@code w} x {@code h} panorama that shows the direction (x, y, z). */
	public static AngleRange toAngles(float x, float y, float z, int w, int h) {
		return project(Math.atan2(y, x), Math.atan2(z, Math.hypot(x, y)), 1, w, h);
	}

	/**
	 * The pixel (fractional column x, row y) of a {@code w} x {@code h} panorama at the longitude and latitude;
	 * the distance of the point there does not change its pixel.
	 */
	public static AngleRange project(double longitude, double latitude, double distance, int w, int h) {
		double column = (0.5 - longitude / (2 * Math.PI)) * w;
		double row = (0.5 - latitude / Math.PI) * h;
		return new AngleRange(column - Math.floor(column / w) * w, Math.max(0, Math.min(h - 1e-9, row)));
	}

	/** The whole pixel of a {@code w} x {@code h} panorama at the angles (x longitude, y latitude). */
	public static IntPoint toPixel(AngleRange angles, int w, int h) {
		AngleRange pixel = project(angles.x, angles.y, 1, w, h);
		return new IntPoint(Math.min(w - 1, (int) pixel.x), Math.min(h - 1, (int) pixel.y));
	}

	/**
	 * The colour the panorama image shows in a viewing direction given in camera axes (x right, y up, z toward
	 * the viewer: the panorama's (-x, z, y)). With fewer than 4 bands the image has no alpha and the colour is
	 * opaque; with 4, a fully transparent pixel shows {@code none}.
	 */
	public static Color sample(Vector3 direction, BufferedImage image, int bands, Color none) {
		IntPoint p = toPixel(angles(-direction.x, direction.z, direction.y), image.getWidth(), image.getHeight());
		int argb = image.getRGB(p.x, p.y);
		if (bands < 4) {
			return new Color(argb | 0xFF000000, true);
		}
		return (argb >>> 24) == 0 ? none : new Color(argb, true);
	}

	/**
	 * Traces the segment from {@code start} to {@code end} (world coordinates) across a {@code w} x {@code h}
	 * panorama whose station turns world directions by {@code rotation} ({@code inverse} takes them back). The
	 * segment is sampled at one point a column. The result holds: "trace" the angles (x longitude, y latitude) of
	 * the samples in order, "ends" the bounds of those angles (the least longitude and latitude, then the greatest),
	 * "nearest" the point of the segment nearest to the station (world coordinates) and "longitude", "latitude" its
	 * angles (Double).
	 */
	public static Item trace(int w, int h, Matrix2 rotation, Matrix2 inverse, Point3 start, Point3 end) {
		Point3 a = new Point3(start);
		Point3 b = new Point3(end);
		inverse.transform(a);
		inverse.transform(b);
		ArrayList<AngleRange> trace = new ArrayList<>();
		Point3 nearest = null;
		for (int i = 0; i <= w; i++) {
			Point3 p = new Point3();
			p.interpolate(a, b, (double) i / w);
			trace.add(angles(p.x, p.y, p.z));
			if (nearest == null || p.distanceSquared(new Point3()) < nearest.distanceSquared(new Point3())) {
				nearest = p;
			}
		}
		AngleRange near = angles(nearest.x, nearest.y, nearest.z);
		Point3 nearestWorld = new Point3(nearest);
		rotation.transform(nearestWorld);
		Item result = new Item();
		result.put("trace", trace);
		AngleRange least = new AngleRange(trace.get(0).x, trace.get(0).y);
		AngleRange greatest = new AngleRange(trace.get(0).x, trace.get(0).y);
		for (AngleRange angle : trace) {
			least.x = Math.min(least.x, angle.x);
			least.y = Math.min(least.y, angle.y);
			greatest.x = Math.max(greatest.x, angle.x);
			greatest.y = Math.max(greatest.y, angle.y);
		}
		result.put("ends", new AngleRange[] { least, greatest });
		result.put("nearest", nearestWorld);
		result.put("longitude", near.x);
		result.put("latitude", near.y);
		return result;
	}

	/**
	 * The pixel bounds in a {@code w} x {@code h} panorama of the closed outline through the points (world
	 * coordinates; see {@link #trace(int, int, Matrix2, Matrix2, Point3, Point3)}): x the leftmost column, y the
	 * top row, z the rightmost column, w the bottom row.
	 */
	public static TraceResult trace(int w, int h, Matrix2 rotation, Matrix2 inverse, List<Point3> points) {
		int left = w, top = h, right = -1, bottom = -1;
		for (int i = 0; i < points.size(); i++) {
			Item edge = trace(w, h, rotation, inverse, points.get(i), points.get((i + 1) % points.size()));
			List<AngleRange> angles = edge.get("trace");
			for (AngleRange angle : angles) {
				IntPoint p = toPixel(angle, w, h);
				left = Math.min(left, p.x);
				right = Math.max(right, p.x);
				top = Math.min(top, p.y);
				bottom = Math.max(bottom, p.y);
			}
		}
		return new TraceResult(left, top, right, bottom);
	}

	/** The angles (x longitude, y latitude) of a direction in the panorama's frame. */
	private static AngleRange angles(double x, double y, double z) {
		return new AngleRange(Math.atan2(y, x), Math.atan2(z, Math.hypot(x, y)));
	}
}
