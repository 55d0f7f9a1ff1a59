package unnamed;

/**
 * The buttons of an option form, as keys of the source: setting one asks the source to do it.
 */
public enum InfoAction implements DataSource {
	/** Show the item's name in the views (a toggle). */
	SHOWNAME,
	/** Find the item in the views. */
	LOCALIZE,
	/** Remove the item. */
	REMOVE
}
