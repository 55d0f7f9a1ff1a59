package unnamed;

/**
 * The key of a property of an item, such as a coordinate of its centre; maps of formatted
 * values and of labels are keyed by it.
 */
public interface DataSource {
}
