package unnamed;

/**
 * An object that owns menu entries; the entries of one owner are grouped together
 * (see {@link EntryGroup#distinctOwners()}).
 */
public interface SourceFactory {

	// The options a source gives a form: their keys, values and state, and who watches them.

	void addObserver(DataSource key, java.util.Observer observer);

	void removeObserver(DataSource key, java.util.Observer observer);

	/** @return the title of the source's options */
	String getTitle();

	/** @return the entries of the source's options form */
	FormComponent[] createOptions();

	/** @return the keys of the source's values */
	java.util.stream.Stream<DataSource> getKeys();

	/** @return the value of the key; none for a key the source does not know */
	default Object getValue(DataSource key) {
		return null;
	}

	/**
	 * @param flag whether the change is final (not a step while the value is dragged)
	 * @return whether the value was taken
	 */
	boolean setValue(DataSource key, Object val, boolean flag);

	/** @return whether the entry of the key can be used */
	AccessLevel getState(DataSource key, Object val);
}
