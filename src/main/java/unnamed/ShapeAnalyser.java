package unnamed;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import Jama.Matrix;

import geometry.AngleRange;
import geometry.Point3;

/**
 * Finds the outline of a shape item in the image shown on its frame, from the edges of the image: a circle or a
 * rectangle. The image lies on the frame's x-y plane with its middle at the frame's origin, x to the right and y
 * up, at the scale given (metres a pixel).
 */
public final class ShapeAnalyser {

	/** The number of points of a circle found. */
	private static final int CIRCLE_POINTS = 32;

	private ShapeAnalyser() {
	}

	/**
	 * Fits a circle (least squares) to the edges of the image in the ring round the centre.
	 *
	 * @param threshold the least edge strength (0-1) of an edge pixel
	 * @param centre    where the circle is looked for (frame x, y in metres); null for the origin
	 * @param maxRadius how far from the centre (metres) edges are looked for
	 * @param minRadius how near to the centre (metres) edges are left out
	 * @return the points of the circle found, in the world; none when fewer than three edge pixels are found
	 */
	public static List<Element2> fitCircle(BufferedImage image, double scale, Bounds frame, double threshold,
			AngleRange centre, double maxRadius, double minRadius) {
		double cx = centre != null ? centre.x : 0, cy = centre != null ? centre.y : 0;
		List<double[]> edges = edges(image, scale, threshold);
		// x^2 + y^2 + D x + E y + F = 0, by least squares
		List<double[]> ring = new ArrayList<>();
		for (double[] e : edges) {
			double r = Math.hypot(e[0] - cx, e[1] - cy);
			if (r <= maxRadius && r >= minRadius) {
				ring.add(e);
			}
		}
		List<Element2> found = new ArrayList<>();
		if (ring.size() < 3) {
			return found;
		}
		Matrix a = new Matrix(ring.size(), 3);
		Matrix b = new Matrix(ring.size(), 1);
		for (int i = 0; i < ring.size(); i++) {
			double x = ring.get(i)[0] - cx, y = ring.get(i)[1] - cy;
			a.set(i, 0, x);
			a.set(i, 1, y);
			a.set(i, 2, 1);
			b.set(i, 0, -(x * x + y * y));
		}
		Matrix s;
		try {
			s = a.solve(b);
		} catch (RuntimeException e) {
			// the edges lie on a line
			return found;
		}
		double ox = -s.get(0, 0) / 2, oy = -s.get(1, 0) / 2;
		double rr = ox * ox + oy * oy - s.get(2, 0);
		if (!(rr > 0)) {
			return found;
		}
		double radius = Math.sqrt(rr);
		for (int i = 0; i < CIRCLE_POINTS; i++) {
			double t = 2 * Math.PI * i / CIRCLE_POINTS;
			found.add(world(frame, cx + ox + radius * Math.cos(t), cy + oy + radius * Math.sin(t)));
		}
		return found;
	}

	/**
	 * Finds the rectangle (along the frame's axes) that the edges of the image within the size round the centre span.
	 *
	 * @param threshold the least edge strength (0-1) of an edge pixel
	 * @param centre    where the rectangle is looked for (frame x, y in metres); null for the origin
	 * @param maxSize   the size (metres along x and y) of the window round the centre that edges are looked for in
	 * @param minSize   the size of the window round the centre whose edges are left out; null for none
	 * @return the four corners of the rectangle found, in the world, counter-clockwise from the one at -x, -y; none
	 *         when no edge pixels are found or they span no area
	 */
	public static List<Element2> fitRectangle(BufferedImage image, double scale, Bounds frame, double threshold,
			AngleRange centre, AngleRange maxSize, AngleRange minSize) {
		double cx = centre != null ? centre.x : 0, cy = centre != null ? centre.y : 0;
		double minX = Double.POSITIVE_INFINITY, minY = Double.POSITIVE_INFINITY;
		double maxX = Double.NEGATIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY;
		for (double[] e : edges(image, scale, threshold)) {
			double dx = Math.abs(e[0] - cx), dy = Math.abs(e[1] - cy);
			if (dx > maxSize.x / 2 || dy > maxSize.y / 2
					|| (minSize != null && dx < minSize.x / 2 && dy < minSize.y / 2)) {
				continue;
			}
			minX = Math.min(minX, e[0]);
			minY = Math.min(minY, e[1]);
			maxX = Math.max(maxX, e[0]);
			maxY = Math.max(maxY, e[1]);
		}
		List<Element2> found = new ArrayList<>();
		if (!(maxX > minX && maxY > minY)) {
			return found;
		}
		found.add(world(frame, minX, minY));
		found.add(world(frame, maxX, minY));
		found.add(world(frame, maxX, maxY));
		found.add(world(frame, minX, maxY));
		return found;
	}

	/**
	 * @return the frame x, y (metres) of the middles of the image's edge pixels: those whose grey level changes
	 *         (Sobel, 0-1) by at least the threshold
	 */
	private static List<double[]> edges(BufferedImage image, double scale, double threshold) {
		int w = image.getWidth(), h = image.getHeight();
		float[] grey = new float[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int rgb = image.getRGB(x, y);
				grey[y * w + x] = (0.299f * ((rgb >> 16) & 255) + 0.587f * ((rgb >> 8) & 255) + 0.114f * (rgb & 255)) / 255f;
			}
		}
		List<double[]> edges = new ArrayList<>();
		for (int y = 1; y < h - 1; y++) {
			for (int x = 1; x < w - 1; x++) {
				int i = y * w + x;
				double gx = (grey[i - w + 1] + 2 * grey[i + 1] + grey[i + w + 1]) - (grey[i - w - 1] + 2 * grey[i - 1] + grey[i + w - 1]);
				double gy = (grey[i + w - 1] + 2 * grey[i + w] + grey[i + w + 1]) - (grey[i - w - 1] + 2 * grey[i - w] + grey[i - w + 1]);
				// a step of 1 gives 4 in gx or gy
				if (Math.hypot(gx, gy) / 4 >= threshold) {
					edges.add(new double[] { (x + 0.5 - w / 2.0) * scale, (h / 2.0 - y - 0.5) * scale });
				}
			}
		}
		return edges;
	}

	private static Element2 world(Bounds frame, double x, double y) {
		Point3 p = frame.toWorld(x, y, 0);
		return new PointRecord(p.x, p.y, p.z);
	}
}
