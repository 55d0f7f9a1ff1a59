package unnamed;

/**
 * Formats texts for the log.
 */
public class TextFormatter {
	private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

	private TextFormatter() {
	}

	/** Fills a MessageFormat pattern ({0}, {1}, ...) with the arguments. */
	public static String format(String pattern, Object... args) {
		return CollectionUtils.format(pattern, args);
	}

	/** A byte count in the largest unit that keeps it at least 1, e.g. "1.5 MB". */
	public static String formatBytes(long bytes) {
		if (Math.abs(bytes) < 1024) {
			return bytes + " " + UNITS[0];
		}
		double value = bytes;
		int unit = 0;
		while (Math.abs(value) >= 1024 && unit < UNITS.length - 1) {
			value /= 1024;
			unit++;
		}
		return String.format("%.1f %s", value, UNITS[unit]);
	}
}
