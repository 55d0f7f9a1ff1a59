package unnamed;

/**
 * The keys of the common properties of an item, read from a source ({@link SourceFactory#getValue}):
 * its name, who created it and when, and whether it is exported.
 */
public enum PropertyKey implements DataSource {
    NAME,
    CREATOR,
    DATE_CREATED,
    EXPORT
}
