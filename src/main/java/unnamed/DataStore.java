package unnamed;

/**
 * Makes the groups that models are read into.
 */
public final class DataStore {

	private DataStore() {
	}

	/** The top group of the project whose groups this store counts. */
	private BodyItem root;

	/** @param root the top group of the project */
	public DataStore(BodyItem root) {
		this.root = root;
	}

	/** @return the number of groups in the project's tree, the top group left out */
	public int getCount() {
		return root == null ? 0 : count(root);
	}

	private static int count(BodyItem group) {
		int[] n = { 0 };
		group.forEachChild(child -> n[0] += 1 + count(child));
		return n[0];
	}

	/** @return the group new items go into: the current layer when it is a group of the store's tree, else the top group */
	public BodyItem getActiveGroup() {
		Layer current = AppContext2.getCurrentLayer();
		if (current instanceof BodyItem group && root != null && (group == root || root.groupOf(group) != null))
			return group;
		return root;
	}

	/** The group chosen in the store (the one a record form shows), or null. */
	private BodyItem selected;

	/** @return the number of the store: the id of its top group, 0 without one */
	public int getId() {
		return root == null ? 0 : root.getId();
	}

	/** @return the name of the store: the name of its top group, null without one */
	public String getName() {
		return root == null ? null : root.getName();
	}

	/** @return the top group; with create, one is made when the store has none */
	public BodyItem getBody(boolean create) {
		if (root == null && create)
			root = create("Project");
		return root;
	}

	/** @return the chosen group; with orTop, the top group when none is chosen */
	public BodyItem getSelected(boolean orTop) {
		return selected == null && orTop ? root : selected;
	}

	/** Chooses a group (null for none); with notify, the context's tree is told. */
	public void setSelected(BodyItem group, boolean notify) {
		this.selected = group;
		if (notify && entries != null)
			entries.notifyChange(ChangeKind.METADATA_SET_MODIFIED, entries.getRoot(), false);
	}

	/** The tree the entries of {@link #createEntry} go into; null for a store of no context. */
	private EntryTree entries;

	/** The rows of the tree table of the store, made on first use. */
	private TableContext table;

	/** @return the root entry of the context's tree; null for a store of no context */
	public EntryData getRootEntry() {
		return entries == null ? null : entries.getRoot();
	}

	/**
	 * @param root the top group of the project
	 * @param entries the tree of the context's entries
	 */
	DataStore(BodyItem root, EntryTree entries) {
		this(root);
		this.entries = entries;
	}

	/**
	 * Adds an item: to the top group, and as an entry of the context's tree below the parent entry (the root when
	 * the parent is not in the tree) whose group holds the item and goes below the group of that entry.
	 *
	 * @return the new entry; null for a store of no context
	 */
	public EntryData add(ClassInfo item, EntryData parent, Flags3 flags, boolean notify, int index, Object config) {
		if (root != null)
			root.add(item);
		if (entries == null)
			return null;
		EntryData under = parent != null && parent.getModel() == entries ? parent : entries.getRoot();
		BodyItem group = create(item.getName());
		group.add(item);
		if (under.getBody() != null)
			under.getBody().add(group);
		EntryData entry = entries.insert(null, under, flags, false, index, config);
		entry.setBody(group);
		if (notify)
			entries.notifyChange(ChangeKind.GROUP_MODIFIED, under, false);
		return entry;
	}

	/**
	 * @return the entry below the root of the context's tree that holds the entries kept in the place, made with
	 *         its group (named after the place) when there is none yet; null for a store of no context
	 */
	public EntryData getEntry(EntryLocation location) {
		if (entries == null)
			return null;
		getDefault();
		for (EntryData child : entries.getRoot().getChildren())
			if (child.getBody() != null && location.name().equals(child.getBody().getName()))
				return child;
		return entries.addEntry(location.name(), entries.getRoot());
	}

	/** @return the group of the place's entry (see {@link #getEntry}), knowing its entry; null for a store of no context */
	public BodyItem getItem(EntryLocation location) {
		EntryData entry = getEntry(location);
		if (entry == null)
			return null;
		entry.getBody().setEntry(entry);
		return entry.getBody();
	}

	/**
	 * @return the group of the root entry of the context's tree (the top group, or one made for it), knowing its
	 *         entry: where new entries go when no place is chosen; the top group for a store of no context
	 */
	public BodyItem getDefault() {
		EntryData top = getRootEntry();
		if (top == null)
			return root;
		if (top.getBody() == null)
			top.setBody(root != null ? root : create("Project"));
		top.getBody().setEntry(top);
		return top.getBody();
	}

	/** @return the rows of the store's tree table, the same each time */
	public synchronized TableContext openTable() {
		if (table == null)
			table = new TableContext();
		return table;
	}

	/**
	 * Makes an entry below the root of the context's tree, or in no tree for a store of no context.
	 *
	 * @param kind the kind of place the entry is kept in
	 * @param time when it was made, 0 for unknown
	 * @param flags the actions allowed on the entry
	 */
	public Entry<EntryData> createEntry(int kind, String name, long time, Item flags) {
		Entry<EntryData> entry = new Entry<>(kind, name, time, flags);
		if (entries != null)
			entry.setEntry(entries.insert(entry, entries.getRoot(), null, true, -1, flags));
		return entry;
	}

	/**
	 * Copies an item (its class, title, properties, colour and opacity) into a group.
	 *
	 * @param context the context of the run the copy belongs to, null for the running project's
	 * @return the copy, added to the group; null when the item could not be copied
	 */
	public static ClassInfo copy(ClassInfo source, BodyItem group, Context context) {
		try {
			java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
			source.write(new FormatOptions().output(new java.io.DataOutputStream(bytes)));
			ClassInfo copy = InstanceFactory.read(new java.io.DataInputStream(
					new java.io.ByteArrayInputStream(bytes.toByteArray())), context, null, null, null);
			if (group != null) {
				group.add(copy);
			}
			return copy;
		} catch (java.io.IOException e) {
			Log.logger.warn(Log.describe(e));
			return null;
		}
	}

	/** @return a new, empty top group of the given name, of no project */
	public static BodyItem create(String name) {
		return new BodyItem(null, name);
	}
}
