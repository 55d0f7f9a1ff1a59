package unnamed;

/**
 * The text layout of data files: "key=value" lines, comment lines start with '#'.
 */
public enum DataFormat {
	INSTANCE;

	/** @return what starts a comment line */
	public String commentPrefix() {
		return "# ";
	}

	/** @return the line text of a value */
	public String keyValue(String key, Object value) {
		return key + "=" + value;
	}
}
