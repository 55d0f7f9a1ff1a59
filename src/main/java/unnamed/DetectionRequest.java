package unnamed;

import geometry.Position2;
import geometry.Vector3;

import java.nio.file.Path;
import java.util.List;

/**
 * What a cylinder detection is asked to do: where to start (a seed, or two bounds the axis runs between), in which
 * direction, on which points, within which radius limits, and what to do with the result.
 */
public class DetectionRequest {

	/** The radius limits of the fit. */
	public final Tolerances limits;
	/** The seed is given in this context's frame. */
	private Position2 seed;
	private Context seedSpace;
	/** The axis direction, if known, and the context of its frame; null when it is searched for. */
	public Vector3 direction;
	public Context directionSpace;
	/** Two points the axis runs between, each with the context of its frame; null when not bounded. */
	public Position2 lowerBound;
	public Context lowerBoundSpace;
	public Position2 upperBound;
	public Context upperBoundSpace;
	/** The item the detection refers to, if any. */
	public Object reference;
	/** The item the result goes to; null for a new one. */
	public Object target;
	/** Whether the ends of the axis are followed out along the points after the fit. */
	public boolean refineEnds;
	/** Whether the fitted cylinder is turned into a polyline of pipe segments. */
	public boolean convertToPolygon;
	/** Whether the user waits for the detection (it may ask them). */
	public boolean interactive;
	/** Where the detection writes its debug files; null for none. */
	public Path debugDirectory;
	/** The progress the detection shows and can be cancelled through; null for none. */
	public Lifecycle progress;
	/** The share of the progress bar the detection fills. */
	public float progressScale;
	private List<Element2> sources;

	public DetectionRequest(boolean limitsEnabled, double minRadius, double maxRadius) {
		limits = new Tolerances(limitsEnabled, minRadius, maxRadius);
	}

	public void setSeed(Position2 seed, Context space) {
		this.seed = seed;
		this.seedSpace = space;
	}

	public Position2 getSeed() {
		return seed;
	}

	public Context getSeedSpace() {
		return seedSpace;
	}

	/** @param sources the point sources the detection searches */
	public void setSources(List<Element2> sources) {
		this.sources = sources;
	}

	public List<Element2> getSources() {
		return sources;
	}

	/**
	 * @param radius  the cylinder's radius
	 * @param spacing the spacing of the points
	 * @return the least count of points expected on the surface of a window of bins along a cylinder of the radius,
	 *         and the greatest count of points inside it (a section filled with points) at which the pipe still runs
	 *         on
	 */
	public static int[] expectedCounts(double radius, double spacing) {
		double length = Config.BIN_WINDOW * Config.BIN_SIZE;
		double area = spacing * spacing;
		int surface = (int) (2.0 * Math.PI * radius * length / area);
		int interior = (int) (Math.PI * radius * radius / area);
		return new int[] { surface, interior };
	}
}
