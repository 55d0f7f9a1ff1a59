package unnamed;

/**
 * The key of a property of an item, such as a coordinate of its centre; maps of formatted
 * values and of labels are keyed by it.
 */
public interface DataSource {

    /** @return this key as a key of the type, or null when it is not one */
    default <T extends DataSource> T as(Class<T> type) {
        return type.isInstance(this) ? type.cast(this) : null;
    }
}
