package unnamed;

/**
 * Advances the progress of a range in a fixed number of equal steps.
 */
public class FixedProgressTracker implements ProgressTracker {

	private final int steps;

	public FixedProgressTracker(int steps) {
		this.steps = steps;
	}

	/** The items of the running run, and how many of them are done. */
	private int count;
	private int done;

	/** A fixed tracker nests no range. */
	@Override
	public Viewport getNode() {
		return null;
	}

	@Override
	public void moveTo(int count) {
		this.count = count;
		this.done = 0;
	}

	@Override
	public void advance(TextValue status) {
		done++;
		Log.logger.debug(done + "/" + count + " (" + steps + " steps): " + status);
	}

	@Override
	public String toString() {
		return steps + " steps";
	}
}
