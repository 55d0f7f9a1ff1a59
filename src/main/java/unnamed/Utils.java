package unnamed;

/**
 * The obfuscator's constant conditions of the importers.
 */
final class Utils {

	private Utils() {
	}

	/** @return null: the importers stay on their normal path */
	static String[] getNames() {
		return null;
	}
}
