package app.render;

import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;

/**
 * A grid of float values laid over an image, one value a pixel: e.g. the distance from the
 * station to what each pixel of its panorama shows. Cells with nothing hold +infinity.
 */
public class Grid {
	private final int width;
	private final int height;
	private final float[] values;

	public Grid(int width, int height, float[] values) {
		if (values.length != width * height) {
			throw new IllegalArgumentException("Expected " + width * height + " values, got " + values.length);
		}
		this.width = width;
		this.height = height;
		this.values = values;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** The value of cell (x, y); x wraps around, y is clamped to the grid. */
	public float get(int x, int y) {
		x = Math.floorMod(x, width);
		y = Math.max(0, Math.min(height - 1, y));
		return values[y * width + x];
	}

	public void set(int x, int y, float value) {
		values[y * width + x] = value;
	}

	/** True if cell (x, y) holds a value. */
	public boolean isSet(int x, int y) {
		float v = get(x, y);
		return v != 0f && Float.isFinite(v);
	}

	/**
	 * A 16-bit grey image of the grid: value × {@code scale}, clamped to 1…65535; empty cells are 0.
	 */
	public BufferedImage toImage(float scale) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_USHORT_GRAY);
		WritableRaster raster = image.getRaster();
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int sample = 0;
				if (isSet(x, y)) {
					sample = (int) Math.max(1, Math.min(65535, Math.round(values[y * width + x] * scale)));
				}
				raster.setSample(x, y, 0, sample);
			}
		}
		return image;
	}
	// The panorama image a grid made by create() also draws into, and the format it draws in.
	private BufferedImage image;
	private Orientation format;

	/**
	 * A grid of distances that draws what is added to it into the panorama image too, in the format.
	 *
	 * @return null if the format holds no distances or the image has no alpha to hold them
	 */
	public static Grid create(BufferedImage image, Orientation format) {
		Grid grid = fromImage(image, format);
		if (grid != null) {
			grid.image = image;
			grid.format = format;
		}
		return grid;
	}

	/**
	 * The distances a panorama image holds in the format (0 where there is none).
	 *
	 * @return null if the format holds no distances or the image has no alpha to hold them
	 */
	public static Grid fromImage(BufferedImage image, Orientation format) {
		if (!format.isLandscape() || !image.getColorModel().hasAlpha()) {
			return null;
		}
		int w = image.getWidth();
		int h = image.getHeight();
		float[] values = new float[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				values[y * w + x] = format.decode(image.getRGB(x, y));
			}
		}
		return new Grid(w, h, values);
	}

	/**
	 * Adds a point seen from the station at the origin, if it is of a space a panorama keeps: each cell keeps the
	 * nearest of its points.
	 */
	public void addPoint(double x, double y, double z, PickSpace space) {
		double distance = Math.sqrt(x * x + y * y + z * z);
		if (distance == 0 || !PickSpace.octreeFilterPointQuality.accept(space)) {
			return;
		}
		geometry.AngleRange pixel = unnamed.Tracer2.toAngles((float) x, (float) y, (float) z, width, height);
		int cx = Math.min(width - 1, (int) pixel.x);
		int cy = Math.min(height - 1, (int) pixel.y);
		if (isSet(cx, cy) && get(cx, cy) <= distance) {
			return;
		}
		set(cx, cy, (float) distance);
		if (image != null) {
			image.setRGB(cx, cy, format.encode(distance));
		}
	}

	/**
	 * The grid scaled to the given width (the height in proportion). Each new cell takes the cells of the old
	 * grid it covers: their mean if {@code average}, else the nearest of them; 0 if none is set.
	 */
	public static Grid resample(Grid grid, int width, boolean average) {
		int height = Math.max(1, (int) Math.round((double) grid.height * width / grid.width));
		float[] values = new float[width * height];
		for (int y = 0; y < height; y++) {
			int y0 = y * grid.height / height;
			int y1 = Math.max(y0 + 1, (y + 1) * grid.height / height);
			for (int x = 0; x < width; x++) {
				int x0 = x * grid.width / width;
				int x1 = Math.max(x0 + 1, (x + 1) * grid.width / width);
				double sum = 0;
				float nearest = Float.POSITIVE_INFINITY;
				int count = 0;
				for (int sy = y0; sy < y1; sy++) {
					for (int sx = x0; sx < x1; sx++) {
						if (grid.isSet(sx, sy)) {
							float v = grid.get(sx, sy);
							sum += v;
							nearest = Math.min(nearest, v);
							count++;
						}
					}
				}
				values[y * width + x] = count == 0 ? 0f : average ? (float) (sum / count) : nearest;
			}
		}
		return new Grid(width, height, values);
	}

	/** The grid as a panorama image in {@link Orientation#FORMAT_V1}. */
	public BufferedImage toImage() {
		BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				out.setRGB(x, y, isSet(x, y) ? Orientation.FORMAT_V1.encode(get(x, y)) : 0);
			}
		}
		return out;
	}

	/**
	 * The cells of the grid seen through the window, as points of the station's frame (z up) coloured from the
	 * image: every {@code step}-th cell of the columns and rows the window covers, at the cell's distance.
	 *
	 * @param image the colours, one pixel a cell (equirectangular like the grid)
	 * @param bands the image's bands: with 4 the colours keep its alpha
	 * @param placement when given, the points are placed by it (else they stay in the station's frame)
	 * @param none the colour of a cell the image has none for
	 * @param window the corners of the window, points of the station's frame seen from the station
	 * @param setOnly whether only cells holding a distance give points
	 * @param label names the points in the log
	 * @param filter when given, only the points it accepts are kept
	 */
	public java.util.List<unnamed.Element2> render(BufferedImage image, int bands, geometry.Matrix2 placement,
			java.awt.Color none, java.util.List<geometry.Point3> window, int step, boolean setOnly, String label,
			java.util.function.Predicate<unnamed.Element2> filter) {
		geometry.Matrix2 identity = new geometry.Matrix2();
		identity.setIdentity();
		geometry.TraceResult box = unnamed.Tracer2.trace(width, height, identity, identity, window);
		java.util.List<unnamed.Element2> points = new java.util.ArrayList<>();
		for (int y = box.y; y <= box.w; y += Math.max(1, step)) {
			for (int x = box.x; x <= box.z; x += Math.max(1, step)) {
				if (setOnly && !isSet(x, y)) {
					continue;
				}
				double azimuth = (0.5 - (x + 0.5) / width) * 2 * Math.PI;
				double elevation = (0.5 - (y + 0.5) / height) * Math.PI;
				double distance = get(x, y);
				geometry.Point3 p = new geometry.Point3(distance * Math.cos(elevation) * Math.cos(azimuth),
						distance * Math.cos(elevation) * Math.sin(azimuth), distance * Math.sin(elevation));
				java.awt.Color colour = unnamed.Tracer2.sample(new geometry.Vector3(-p.x, p.z, p.y), image, bands, none);
				if (placement != null) {
					placement.transform(p);
				}
				int rgb = colour == null ? 0xFFFFFF : colour.getRGB() & 0xFFFFFF;
				unnamed.Element2 point = new unnamed.Element2() {
					public double getX() {
						return p.x;
					}

					public double getY() {
						return p.y;
					}

					public double getZ() {
						return p.z;
					}

					public int getRgb() {
						return rgb;
					}
				};
				if (filter == null || filter.test(point)) {
					points.add(point);
				}
			}
		}
		unnamed.Log.logger.debug(label + ": " + points.size() + " points");
		return points;
	}
}
