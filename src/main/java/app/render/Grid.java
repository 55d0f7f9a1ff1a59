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
}
