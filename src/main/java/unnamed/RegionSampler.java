package unnamed;

import app.render.Orientation;
import app.render.PickSpace;

/**
 * The detail levels of a panorama seen by a camera at some distance from its sphere: level 0 is the full image,
 * each further level half the size of the one before (the copies {@code ImageExporter.save} writes). A camera
 * 2^k units away needs level k; between two such distances it blends two levels.
 */
public class RegionSampler {
	/** The levels there are: the full image and its two smaller copies. */
	public static final int LEVELS = 3;

	private final Orientation format;
	private final float cameraRadius;

	public RegionSampler(Orientation format, float cameraRadius) {
		this.format = format;
		this.cameraRadius = cameraRadius;
	}

	/** The number of levels in view: 1 if the camera is at a level's distance (or beyond the last), else 2. */
	public int count() {
		double level = levelAt(1);
		return level == Math.floor(level) || level >= LEVELS - 1 ? 1 : 2;
	}

	/**
	 * The level at a place of the view, (u, v) from 0 to 1 across and down: toward the poles a row of the
	 * panorama shrinks by the cosine of its elevation, so a coarser level does. 0 in a format without distances
	 * or for points of a space the panorama does not keep.
	 */
	public int locate(double u, double v, Orientation format, PickSpace space) {
		if (!format.isLandscape() || !PickSpace.octreeFilterPointQuality.accept(space)) {
			return 0;
		}
		double elevation = (0.5 - v) * Math.PI;
		return (int) Math.floor(levelAt(Math.max(1e-6, Math.cos(elevation))));
	}

	/** The (fractional) level for a row shrunk by {@code shrink}, from 0 to the last level. */
	private double levelAt(double shrink) {
		if (!format.isLandscape() || cameraRadius <= 1) {
			return 0;
		}
		double level = Math.log(cameraRadius / shrink) / Math.log(2);
		return Math.max(0, Math.min(LEVELS - 1, level));
	}

	/**
	 * The pixel value of a {@code w} x {@code h} panorama in the format at (x, y) for a point at the given
	 * distance; 0 outside the image.
	 */
	public static int compute(Orientation format, double distance, double x, double y, int w, int h) {
		if (x < 0 || y < 0 || x >= w || y >= h) {
			return 0;
		}
		return format.encode(distance);
	}
}
