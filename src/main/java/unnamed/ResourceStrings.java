package unnamed;

/**
 * Obfuscator predicate of the date and time dialog: its entries are read only as a condition, and null keeps
 * the dialog on its normal path (the title that fits its mode).
 */
final class ResourceStrings {

	private ResourceStrings() {
	}

	static String[] getEntries() {
		return null;
	}

	/** The obfuscator's toggle after each dialog; the condition stays on its normal path, so nothing is kept. */
	static void setEntries(String[] entries) {
	}
}
