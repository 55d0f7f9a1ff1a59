package unnamed;

/**
 * An object that shows another's properties by name, e.g. a table row's {@link ContextMenuBuilder}: the value, its
 * text, and the item's own property and its presentation text.
 */
public interface PropertySource {

	Object lookupProperty(String propertyName);

	Object getPropertyText(String propertyName);

	Object getItemProperty(String propertyName);

	String getItemText(String propertyName);
}
