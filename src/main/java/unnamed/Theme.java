package unnamed;

/** The kinds of content loaded into a campaign, each into a folder of its own. */
public enum Theme {
	/** Files imported from archives. */
	DacElements("imports", "Imported files");

	private final String id;
	private final String label;

	Theme(String id, String label) {
		this.id = id;
		this.label = label;
	}

	/** @return the name of the folder the content goes to */
	public String getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}
}
