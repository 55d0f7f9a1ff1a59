package app.render;

/**
 * Timing helpers for long jobs.
 */
public final class TimeUtil {
	/** How long {@link #pause} waits, in milliseconds. */
	private static final long PAUSE_MILLIS = 20;

	private TimeUtil() {
	}

	/**
	 * Pauses the thread for a moment, so that other threads and the garbage collector can catch up between the
	 * steps of a job that handles large images.
	 *
	 * @param keepInterrupt if the pause is interrupted, set the thread's interrupt flag again so the job can
	 *            notice it (otherwise it is cleared)
	 */
	public static void pause(boolean keepInterrupt) {
		try {
			Thread.sleep(PAUSE_MILLIS);
		} catch (InterruptedException e) {
			if (keepInterrupt) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
