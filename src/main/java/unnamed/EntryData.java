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

	/** @return the bus that tells the views of the entry's changes: its context's */
	public ViewConfig getEvents() {
		return getContext().getEvents();
	}

	/**
	 * Finds the entry below this one that the names lead to, a name a level, matched against the names of the
	 * entries' groups.
	 *
	 * @param create     whether a missing entry is made, with its group below the group of its parent
	 * @param trim       whether the names are trimmed first
	 * @param skipBlank  whether a blank name is skipped (the level stays the same)
	 * @param ignoreCase whether names match ignoring case
	 * @return the entry; null when one is missing and not made
	 */
	public EntryData resolve(String[] names, boolean create, boolean trim, boolean skipBlank, boolean ignoreCase) {
		EntryData entry = this;
		for (String name : names) {
			String key = trim ? name.trim() : name;
			if (skipBlank && key.isBlank())
				continue;
			EntryData next = null;
			for (EntryData child : entry.children) {
				String childName = child.body == null ? null : child.body.getName();
				if (childName != null && (ignoreCase ? childName.equalsIgnoreCase(key) : childName.equals(key))) {
					next = child;
					break;
				}
			}
			if (next == null) {
				if (!create)
					return null;
				if (entry.model != null)
					next = entry.model.addEntry(key, entry);
				else {
					next = new EntryData(null);
					next.setBody(DataStore.create(key));
					if (entry.body != null)
						entry.body.add(next.body);
					entry.add(next, -1);
				}
				next.body.setEntry(next);
			}
			entry = next;
		}
		return entry;
	}

	/**
	 * Makes the entry of a group read from a model package below the parent entry: its group is the shared one
	 * when given, else a new group of the name below the parent's group. The group takes the colour and, as its
	 * properties, the attributes and the attribute lines of the header ("attributes", "key=value" a line).
	 *
	 * @param app        the running program, whose project the group joins through the parent
	 * @param useBuilder whether the project's builder places the group's items; the group is made the same way
	 * @param init       whether the views are told of the group's properties as they are set
	 */
	public static EntryData create(BodyItem shared, Item header, Application app, String name,
			ConfigProperties attributes, java.awt.Color color, EntryData parent, boolean useBuilder, boolean init) {
		EntryData entry = shared != null ? shared.getEntryData() : null;
		if (entry == null && shared == null && parent.model != null) {
			entry = parent.model.addEntry(name, parent);
		} else if (entry == null) {
			entry = new EntryData(null);
			entry.setBody(shared != null ? shared : DataStore.create(name));
			if (shared == null && parent.body != null)
				parent.body.add(entry.body);
			parent.add(entry, -1);
		}
		BodyItem body = entry.getBody();
		body.setEntry(entry);
		if (color != null)
			body.setColor(color);
		ConfigProperties properties = attributes != null ? new ConfigProperties(attributes) : new ConfigProperties();
		if (header != null)
			properties.parseLines(header.getString("attributes", ""));
		if (properties.getObject("description") != null) {
			body.setDescription(properties.getValueOrEmpty("description"));
			properties.removeValue("description");
		}
		for (java.util.Map.Entry<Object, Object> property : properties.entries())
			body.setProperty(String.valueOf(property.getKey()), String.valueOf(property.getValue()), init);
		return entry;
	}

	/**
	 * @param attach  whether a new entry goes below the parent entry
	 * @param notify  whether the views of the entry's tree (the context's when it is in none) are told
	 * @param context the run the group is imported in, or null
	 * @return the entry that shows the group: its own when it has one, else a new one
	 */
	public static EntryData create(EntryData parent, boolean attach, boolean notify, Context context, BodyItem body) {
		EntryData entry = body.getEntryData();
		if (entry == null) {
			entry = new EntryData(null);
			entry.setBody(body);
			body.setEntry(entry);
			if (attach && parent != null) {
				parent.add(entry, -1);
				entry.model = parent.model;
			}
		}
		EntryTree tree = entry.model != null ? entry.model : context == null ? null : context.getTree();
		if (notify && tree != null)
			tree.notifyChange(ChangeKind.GROUP_MODIFIED, entry, false);
		return entry;
	}

	/** Takes an entry from below this one. */
	void remove(EntryData child) {
		children.remove(child);
	}

	/** Adds an entry below this one; at the index, at the end for -1. */
	void add(EntryData child, int index) {
		if (index < 0 || index > children.size())
			children.add(child);
		else
			children.add(index, child);
	}
}
