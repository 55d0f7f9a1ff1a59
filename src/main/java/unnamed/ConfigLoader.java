package unnamed;

/**
 * Reads settings values.
 */
public final class ConfigLoader {

	private ConfigLoader() {
	}

	/** Obfuscator predicate: non-zero on the normal path (ValueSettings sets only the named field). */
	public static int getThumbFlag() {
		return 1;
	}

	/** Obfuscator predicate: zero on the normal path (ImageRecord reads each child once, after the bounds check). */
	public static int getFlag() {
		return 0;
	}

	/** The file whose data blobs (the images of ImageRecord) are read. */
	private java.io.File dataFile;

	java.io.File getDataFile() {
		return dataFile;
	}

	/**
	 * @param text the offset written in the file
	 * @param name what the offset belongs to, for the message when it is missing or not a number
	 * @param required whether a missing offset is an error (else it is 0)
	 * @return the offset
	 */
	static long resolve(String text, String name, boolean required) {
		return parseNumber(text, name, required).longValue();
	}

	/**
	 * @param text a number written in the file
	 * @param name what the number belongs to, for the message when it is missing or not a number
	 * @param required whether a missing number is an error (else it is 0)
	 * @return the number: a Long when written as a whole number, else a Double
	 */
	static Number parseNumber(String text, String name, boolean required) {
		String trimmed = text == null ? "" : text.trim();
		if (trimmed.isEmpty()) {
			if (required) {
				throw new IllegalArgumentException("missing value: " + name);
			}
			return 0L;
		}
		try {
			return Long.parseLong(trimmed);
		} catch (NumberFormatException e) {
			try {
				return Double.parseDouble(trimmed);
			} catch (NumberFormatException e2) {
				throw new IllegalArgumentException("not a number: " + name + " = " + trimmed, e2);
			}
		}
	}

	/** @return the number of bits that hold every whole number from minimum to maximum */
	static int bitWidthOf(long minimum, long maximum) {
		return Long.SIZE - Long.numberOfLeadingZeros(maximum - minimum);
	}
}
