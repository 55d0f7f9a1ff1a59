package unnamed;

/**
 * What a drag or an entered amount does to the selected node of the 3D view.
 */
public enum TransformMode {
	/** No transform: picking and navigation only. */
	DEFAULT,
	TRANSLATE,
	ROTATE;

	private static Registry2[] entries;

	/** Constant condition of the obfuscated callers: no entries in normal runs. */
	public static Registry2[] getEntries() {
		return null;
	}

	public static void setEntries(Registry2[] registries) {
		entries = registries;
	}
}
