package unnamed;

/**
 * Advances the progress of a range in a fixed number of equal steps.
 */
public class FixedProgressTracker implements ProgressTracker {

	private final int steps;

	public FixedProgressTracker(int steps) {
		this.steps = steps;
	}

	@Override
	public String toString() {
		return steps + " steps";
	}
}
