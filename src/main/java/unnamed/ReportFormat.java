package unnamed;

/**
 * The text layout of report files: tab-separated columns, comment lines start with '#'.
 */
public enum ReportFormat {
	INSTANCE;

	/** @return what starts a comment line */
	public String commentPrefix() {
		return "# ";
	}
}
