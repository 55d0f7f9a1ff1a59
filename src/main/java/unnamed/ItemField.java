package unnamed;

/** The property every measured item has ({@link Item2#propertyKeys()}): its name. */
public enum ItemField implements DataSource {
	NAME
}
