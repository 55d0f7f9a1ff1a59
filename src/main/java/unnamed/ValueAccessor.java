package unnamed;

/**
 * Generic data accessor which has read access to one or more members
 * of its associated data object.
 * 
 * @param <P> the type of {@link ValueSource} in which the accessor is contained.
 * @param <V> the member type which is returned by {@link #read}
 */
public interface ValueAccessor<P extends ValueSource, V> extends DataSource {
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
}
