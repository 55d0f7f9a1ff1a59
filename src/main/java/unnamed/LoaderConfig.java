package unnamed;

/** The settings a loader reads for a kind of content. */
final class LoaderConfig {

	/** Key of the flag: existing files are kept, not overwritten. */
	static final String KEEP_EXISTING = "keepExisting";

	private LoaderConfig() {
	}

	/** @return the loader flags of the kind: every kind keeps the files it already has */
	static PropertyMap buildFlagTable(Theme theme) {
		PropertyMap flags = new PropertyMap();
		flags.put(KEEP_EXISTING, Boolean.TRUE);
		return flags;
	}
}
