package unnamed;

/**
 * How the progress inside a {@link Viewport} range is advanced.
 */
public interface ProgressTracker {

	/** @return the range nested in the tracked one that is running now, or null when there is none */
	Viewport getNode();

	/** Starts a run of the given number of items over the range. */
	void moveTo(int count);

	/** One item of the run is done; the status says which. */
	void advance(TextValue status);
}
