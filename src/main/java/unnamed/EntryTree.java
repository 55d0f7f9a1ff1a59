package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

/**
 * The tree of a context's entries: a root, below it the entries made in the run (files imported by dropping them
 * on a view ...). Listeners hear of the changes.
 */
public class EntryTree {

	private final EntryData root = new EntryData(null);
	private final List<BiConsumer<ChangeKind, EntryData>> listeners = new CopyOnWriteArrayList<>();

	public EntryTree() {
		root.attach(this, null);
	}

	public EntryData getRoot() {
		return root;
	}

	public void addListener(BiConsumer<ChangeKind, EntryData> listener) {
		listeners.add(listener);
	}

	/**
	 * Puts an item into the tree.
	 *
	 * @param parent the entry it goes below
	 * @param flags how the entry is shown in a view of the tree (none here)
	 * @param notify whether the listeners hear of the change at once
	 * @param index the place among the parent's entries, -1 for the end
	 * @param config the configuration the entry is shown with; null for the view's own
	 * @return the new entry
	 */
	public EntryData insert(Content item, EntryData parent, Flags3 flags, boolean notify, int index, Object config) {
		EntryData entry = new EntryData(config);
		entry.attach(this, item);
		parent.add(entry, index);
		if (notify)
			notifyChange(ChangeKind.GROUP_MODIFIED, parent, false);
		return entry;
	}

	/**
	 * Makes a group of the name below the group of the parent entry (when it stands for one), and the entry that
	 * stands for it (and that the group knows) below the parent; the listeners hear of it.
	 *
	 * @return the new entry
	 */
	public EntryData addEntry(String name, EntryData parent) {
		BodyItem group = DataStore.create(name);
		if (parent.getBody() != null)
			parent.getBody().add(group);
		EntryData entry = insert(null, parent, null, false, -1, null);
		entry.setBody(group);
		group.setEntry(entry);
		notifyChange(ChangeKind.GROUP_MODIFIED, parent, false);
		return entry;
	}

	/**
	 * Tells the listeners of a change.
	 *
	 * @param entry the entry that changed
	 * @param deep whether the entries below it are told of too
	 */
	public void notifyChange(ChangeKind kind, EntryData entry, boolean deep) {
		for (BiConsumer<ChangeKind, EntryData> listener : listeners)
			listener.accept(kind, entry);
		if (deep)
			for (EntryData child : entry.getChildren())
				notifyChange(kind, child, true);
	}
}
