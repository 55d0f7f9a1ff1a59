package unnamed;

/**
 * The data of a view entry: the group of the model it shows.
 */
public class EntryData implements Content {

	private final Object config;
	private BodyItem body;
	private EntryTree model;
	private Content content;
	private final java.util.List<EntryData> children = new java.util.ArrayList<>();

	/**
	 * @param config the configuration the entry is shown with; null for the view's own
	 */
	public EntryData(Object config) {
		this.config = config;
	}

	/** @return the group of the model the entry shows, or null */
	public BodyItem getBody() {
		return body;
	}

	/** Sets the group of the model the entry shows. */
	public void setBody(BodyItem body) {
		this.body = body;
	}

	/** @return the context of the run the entry belongs to: an editor's entry knows its own, others the running program's */
	public Context getContext() {
		return App2.getContext();
	}

	/** @return the tree the entry is in, or null when it is in none */
	public EntryTree getModel() {
		return model;
	}

	/** @return what the entry shows (an import ...), or null */
	public Content getContent() {
		return content;
	}

	/** @return the entries below this one, in order */
	public java.util.List<EntryData> getChildren() {
		return java.util.Collections.unmodifiableList(children);
	}

	/** Puts the entry in the tree, showing the content. */
	void attach(EntryTree model, Content content) {
		this.model = model;
		this.content = content;
	}

	/** Adds an entry below this one; at the index, at the end for -1. */
	void add(EntryData child, int index) {
		if (index < 0 || index > children.size())
			children.add(child);
		else
			children.add(index, child);
	}
}
