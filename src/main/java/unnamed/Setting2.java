package unnamed;

/**
 * A setting of an attribute file: the key of an item property, with its value type, description and how a
 * user may reach it.
 */
public interface Setting2 {

    /** @return the key of the property */
    String name();

    ValueType getValueType();

    TextValue describe();

    /** @return how a user may reach the property on the item */
    AccessLevel getAccess(FeatureNode item);

    /** @return whether the item took the value */
    boolean writeValue(FeatureNode item, Object value, boolean force);

    AccessLevel getElementAccess(ModelElement item);

    Object readElementValue(ModelElement item);
}
