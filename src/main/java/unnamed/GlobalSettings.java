package unnamed;

/** Obfuscator predicates of the primitives: constants that keep their callers on the normal path. */
public final class GlobalSettings {

	private GlobalSettings() {
	}

	/** @return true in normal runs */
	public static boolean isFlagSet() {
		return true;
	}

	/** @return false in normal runs */
	public static boolean isOptionSet() {
		return false;
	}
}
