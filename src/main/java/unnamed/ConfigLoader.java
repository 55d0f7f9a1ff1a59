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
}
