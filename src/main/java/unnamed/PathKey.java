package unnamed;

/**
 * The keys of an item's path in the tree: the names, or the types, of the items from the root down to it
 * (a {@link java.nio.file.Path} or a list of texts).
 */
public enum PathKey implements DataSource {
    PATH_NAME,
    PATH_TYPE
}
