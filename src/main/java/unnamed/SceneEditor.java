package unnamed;

/**
 * The editor of a context: the entry that the items a run makes go into.
 */
public class SceneEditor {

	private final EntryData3 entry;
	private boolean active;

	SceneEditor(Context context) {
		this.entry = new EntryData3(null, context);
	}

	/** Makes the editor the one that takes new items, or not. */
	public SceneEditor setActive(boolean active) {
		this.active = active;
		return this;
	}

	/** @return the entry new items go into */
	public EntryData3 getEntry() {
		return entry;
	}
}
