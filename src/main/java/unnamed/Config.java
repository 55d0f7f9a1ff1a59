package unnamed;

/**
 * Settings of the point-cloud fits and detections.
 */
public final class Config {

	private Config() {
	}

	/** Below this a determinant or a divisor counts as zero. */
	public static double epsilon = 1e-9;
	/** Whether detected spheres are limited in radius. */
	public static boolean limitEnabled = false;
	/** The least radius of a detected sphere, when limited. */
	public static double firstLimit = 0.0;
	/** The greatest radius of a detected sphere, when limited. */
	public static double secondLimit = 10.0;
	/** How far from the surface a point may lie and still count as on it, in the point search. */
	public static double searchTolerance = 0.01;
	/** @return the widest panorama, in pixels, of the normal view; a wider one is an UHD image */
	public static int getMaxImageWidth() {
		return 16384;
	}
	/** The mode of the outline trace. */
	public static int traceMode = 0;
	/** The most outline segments a trace follows. */
	public static int traceLimit = 1000;
	/** The expected spacing of the points of a scan. */
	public static double pointSpacing = 0.01;
	/** How far from a fitted surface a point may lie and count as on it. */
	public static double inlierDistance = 0.01;
	/** The greatest radius a sphere built from picked points may have. */
	public static double maxRadius = 100.0;
	/** Route detection: the size of a grid cell (scene units), the fewest points a cell needs, the greatest
	 *  height step between neighbouring cells, the cells along a tile's side, the fewest points an outline
	 *  cell needs, the mode of the frame fit and of the detection input. */
	public static double GRID_SIZE = 0.05;
	public static double BRANCH_MIN = 1.0;
	public static double BRANCH_MAX = 0.03;
	public static short CELL_SIZE = 64;
	public static int SENSITIVITY = 1;
	public static int FIT_MODE = 0;
	public static int INPUT_MODE = 0;
	/** Outline extrusion: the mode of the outline trace and of its output. */
	public static int outlineMode = 0;
	public static int outputMode = 0;
	/** Cylinder (pipe) detection, ShapeFitter. Whether detected radii are limited, and the limits. */
	public static boolean RADIUS_LIMITS_ENABLED = false;
	public static double MIN_RADIUS = 0.01;
	public static double MAX_RADIUS = 1.0;
	/** The length searched along a seed, the spacing of the seeds between two bounds, and the most seeds. */
	public static double SEARCH_LENGTH = 1.0;
	public static double SEED_SPACING = 0.2;
	public static int MAX_SEED_COUNT = 20;
	/** The least and greatest diameter of the circle a probe slice looks for. */
	public static double MIN_PROBE_DIAMETER = 0.02;
	public static double MAX_PROBE_DIAMETER = 2.0;
	/** How far from a probe circle a point may lie and count as on it, and the circle fit of the probes (1: refined). */
	public static double PROBE_TOLERANCE = 0.005;
	public static int PROBE_MODE = 1;
	/** Region growth: rings of cells a step, points a refit, the most refits, and refits without a better fit. */
	public static int GROWTH_STEPS = 2;
	public static int BATCH_SIZE = 2000;
	public static int MAX_BATCHES = 20;
	public static int MAX_STALE_BATCHES = 5;
	/** The greatest root mean square error of an accepted cylinder fit. */
	public static double MAX_FIT_ERROR = 0.01;
	/** How far from a fitted surface a point may lie and count as on it. */
	public static double SURFACE_TOLERANCE = 0.01;
	/** End search: the band round the surface (times the radius), the probe's radius (times the radius), its offset. */
	public static double SURFACE_BAND_FACTOR = 0.1;
	public static double END_PROBE_RADIUS_FACTOR = 1.5;
	public static double END_PROBE_OFFSET = 0.05;
	/** End search: the least extent of points beyond an end, the size of a bin, the bins of a window. */
	public static double MIN_END_EXTENT = 0.05;
	public static double BIN_SIZE = 0.01;
	public static int BIN_WINDOW = 3;
	/** The least length of a strand of slice circles that makes a cylinder. */
	public static double MIN_STRAND_LENGTH = 0.3;

	/** Makes the point spacing set take effect: the surface and probe tolerances follow it. */
	public static void apply() {
		SURFACE_TOLERANCE = pointSpacing;
		PROBE_TOLERANCE = 0.5 * pointSpacing;
	}
}
