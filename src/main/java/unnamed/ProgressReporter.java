package unnamed;

import java.util.function.BiConsumer;

/**
 * Takes the progress and the messages of a running image task. (The name {@code Reporter} in
 * ImageProjectionTask means this; the project's {@link Reporter} is the message collector of a process.)
 */
public interface ProgressReporter {

	/**
	 * Reports progress.
	 *
	 * @param percent done so far, 0…100; negative when the run failed; null to leave it as it is
	 * @param message what is being done; null for no message
	 */
	void accept(Float percent, String message);

	/** Shows a one-line status text in place of the last one. */
	void status(String message);

	/** Adds a message to the run's log. */
	default void note(String message) {
		Log.logger.info(message);
	}

	default void info(String message) {
		Log.logger.info(message);
	}

	default void error(String message) {
		Log.logger.error(message);
	}

	/** @return a reporter that writes the messages of a run to the log */
	static ProgressReporter toLog() {
		return new ProgressReporter() {
			@Override
			public void accept(Float percent, String message) {
				if (message != null)
					Log.logger.debug(percent + "%: " + message);
			}

			@Override
			public void status(String message) {
				Log.logger.debug(message);
			}
		};
	}

	/** A reporter that sends its progress to {@code progress} and everything else to this one. */
	default ProgressReporter withProgress(BiConsumer<Float, String> progress) {
		final ProgressReporter parent = this;
		return new ProgressReporter() {
			@Override
			public void accept(Float percent, String message) {
				progress.accept(percent, message);
			}

			@Override
			public void status(String message) {
				parent.status(message);
			}

			@Override
			public void note(String message) {
				parent.note(message);
			}

			@Override
			public void info(String message) {
				parent.info(message);
			}

			@Override
			public void error(String message) {
				parent.error(message);
			}
		};
	}
}
