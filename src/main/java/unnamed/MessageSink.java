package unnamed;

/**
 * Takes the messages of an import: it logs them and keeps them, by level, in the import's log.
 */
public class MessageSink extends LoggingReporter {

	private final LogBuffer buffer;

	public MessageSink(LogBuffer buffer) {
		this.buffer = buffer;
	}

	/** Keeps the message under the level. */
	public void add(String level, String message) {
		buffer.add(level, message);
	}

	/** Keeps the message under the level, and logs it. */
	public void report(LogLevel level, String message) {
		if (level == LogLevel.ERROR)
			Log.logger.error(message);
		else
			Log.logger.info(message);
		add(level.getName(), message);
	}

	/** Keeps the error message, and logs it. */
	public void reportMessage(Messages2 message) {
		report(LogLevel.ERROR, message.toString());
	}

	/** Keeps the message under the level, and logs it. */
	public void logMessage(LogLevel level, Messages2 message) {
		report(level, message.toString());
	}

	/** Keeps the message under the level (such as {@link LogBuffer#fallbackLevel}). */
	public void log(String level, Messages2 message) {
		add(level, message.toString());
	}

	@Override
	public void error(String message) {
		report(LogLevel.ERROR, message);
	}

	@Override
	public void warn(String message) {
		Log.logger.warn(message);
		add(LogLevel.ERROR.getName(), message);
	}

	@Override
	public void info(String message) {
		report(LogLevel.INFO, message);
	}

	@Override
	public LogBuffer getSink() {
		return buffer;
	}
}
