package unnamed;

/** The on/off options of an item's form. */
public enum FilterKeys implements FilterKey {
	/** The item is drawn see-through (the key's name is spelled as the first commit spells it). */
	TRANPARENCY,
	/** Changes are passed on to the item's children. */
	PROPAGATE
}
