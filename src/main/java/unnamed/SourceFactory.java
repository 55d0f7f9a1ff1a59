package unnamed;

/**
 * An object that owns menu entries; the entries of one owner are grouped together
 * (see {@link EntryGroup#distinctOwners()}).
 */
public interface SourceFactory {

	// The options a source gives a form: their keys, values and state, and who watches them.

	/** The key of no value: the options that only hold the place of hidden ones have it. */
	DataSource NO_KEY = new EmptyAccessor();

	void addObserver(DataSource key, java.util.Observer observer);

	void removeObserver(DataSource key, java.util.Observer observer);

	/**
	 * @param kind   the kind of the value, which picks its field in the form
	 * @param name   the name of the value, the message key of its label
	 * @param getter reads the value from the source
	 * @param setter sets the value on the source, telling whether it was taken
	 * @param access tells how the value may be used
	 * @return the key of a value of sources of type D
	 */
	static <D, V> ValueAccessor<D, V> create(ComponentBuilder kind, String name, java.util.function.Function<D, V> getter,
			java.util.function.BiFunction<D, V, Boolean> setter, java.util.function.Function<D, ActionEnablement> access) {
		return new ValueAccessor<>() {
			@Override
			public V read(D info) {
				return getter.apply(info);
			}

			@Override
			public boolean write(D info, V value) {
				return setter.apply(info, value);
			}

			@Override
			public ActionEnablement getAccessMode(D info) {
				return access.apply(info);
			}

			@Override
			public ComponentBuilder getKind() {
				return kind;
			}

			@Override
			public String name() {
				return name;
			}

			@Override
			public String toString() {
				return name;
			}
		};
	}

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

	/** @return the value of the key as text; "" for none */
	default String getValueText(DataSource key) {
		Object value = getValue(key);
		return value == null ? "" : value.toString();
	}

	/**
	 * @param flag whether the change is final (not a step while the value is dragged)
	 * @return whether the value was taken
	 */
	boolean setValue(DataSource key, Object val, boolean flag);

	/** @return whether the entry of the key can be used */
	AccessLevel getState(DataSource key, Object val);
}
