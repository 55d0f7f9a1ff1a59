package unnamed;

/**
 * Generic data accessor which has read access to one or more members
 * of its associated data object.
 * 
 * @param <P> the type of the data object in which the accessor is contained.
 * @param <V> the member type which is returned by {@link #read}
 */
public interface ValueAccessor<P, V> extends DataSource {
	/**
	 * @return the member value
	 */
	V read(P info);

	/**
	 * Returns the {@link ActionEnablement} mode of this accessor.
	 * 
	 * @return the {@link ActionEnablement} mode
 	 */
	default ActionEnablement getAccessMode(P info) {
		return ActionEnablement.READ_ONLY;
	}

	/** @return the kind of the value, which picks the field that shows it */
	ComponentBuilder getKind();

	/** @return the name of the value */
	String name();

	/**
	 * Sets the member value; accessors with read access only take none.
	 *
	 * @return whether the value was taken
	 */
	default boolean write(P info, V value) {
		return false;
	}
}
