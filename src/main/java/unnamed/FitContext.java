package unnamed;

import java.nio.file.Path;
import java.util.List;

import geometry.Point3;
import geometry.Vector3;

/**
 * What a sphere detection works from: the place to search at, the points to search, the limits on the
 * radius, and where it reports progress and writes its traces.
 */
public class FitContext {

	/** Limits on the size of what is detected. */
	public static class Limits {

		private boolean enabled;
		private double least;
		private double greatest;

		public Limits(boolean enabled, double least, double greatest) {
			configure(enabled, least, greatest);
		}

		public void configure(boolean enabled, double least, double greatest) {
			this.enabled = enabled;
			this.least = least;
			this.greatest = greatest;
		}


		/** @return the greatest size, infinite when not limited */
		public double getLimit() {
			return enabled ? greatest : Double.POSITIVE_INFINITY;
		}
	}

	public final Limits viewport;
	/** The context the search point is given in. */
	public Context context;
	/** The direction the search point was picked along; null when not known. */
	public Vector3 direction;
	/** The folder the traces of the detection are written to; null for none. */
	public Path outputPath;
	public Lifecycle progress;
	/** The scale of the progress shown. */
	public float scale;
	private Point3 center;
	private List<?> sources;
	private Network network;

	public FitContext(boolean limitEnabled, double least, double greatest) {
		viewport = new Limits(limitEnabled, least, greatest);
	}

	/** Sets the place to search at, in the context's coordinates. */
	public void setOrigin(Point3 center, Context context) {
		this.center = center == null ? null : new Point3(center);
		this.context = context;
	}

	public Point3 getCenter() {
		return center;
	}

	/** Sets the point sources searched. */
	public void setPoints(List<?> sources) {
		this.sources = sources;
	}

	/** Sets the points searched, sorted into a network. */
	public void setNetwork(Network network) {
		this.network = network;
	}

	/** @return the points of the network, when set; else the point sources */
	public List<?> getCandidates() {
		return network != null ? network.getPoints() : sources;
	}
}
