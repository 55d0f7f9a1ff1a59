package unnamed;

/**
 * Times the runs of a tool: a run starts at {@link #reset()} and its time is logged at {@link #close()}.
 */
public class Tracker {

	private final Object owner;
	private final String name;
	private long start = -1;

	/** @param name what the runs are called in the log */
	public Tracker(Object owner, String name) {
		this.owner = owner;
		this.name = name;
	}

	/** Starts a run. */
	public void reset() {
		start = System.currentTimeMillis();
	}

	/** Ends the run, logging its time; nothing when none was started. */
	public void close() {
		if (start >= 0) {
			Log.logger.debug(name + " (" + owner.getClass().getSimpleName() + "): " + (System.currentTimeMillis() - start) + " ms");
			start = -1;
		}
	}
}
