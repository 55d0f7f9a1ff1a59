package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The change bus of a project's views: it tells its listeners of items added to or changed in an entry.
 */
public class ViewConfig {

	/** Told of a change: its kind, the entry, whether it may be undone, and the item. */
	public interface Listener {
		void changed(ChangeKind kind, EntryData entry, boolean undoable, ClassInfo item);
	}

	private final List<Listener> listeners = new CopyOnWriteArrayList<>();

	public void addListener(Listener listener) {
		listeners.add(listener);
	}

	public void removeListener(Listener listener) {
		listeners.remove(listener);
	}

	/** Tells the listeners of the change now, on this thread. */
	public void fire(ChangeKind kind, EntryData entry, boolean undoable, ClassInfo item) {
		for (Listener l : listeners)
			l.changed(kind, entry, undoable, item);
	}

	/** Tells the listeners of the change on the event dispatch thread, after the events already queued. */
	public void post(ChangeKind kind, EntryData entry, boolean undoable, ClassInfo item) {
		javax.swing.SwingUtilities.invokeLater(() -> fire(kind, entry, undoable, item));
	}
}
