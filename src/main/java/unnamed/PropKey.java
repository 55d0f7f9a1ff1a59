package unnamed;

/**
 * The keys of the properties of a station.
 */
public enum PropKey {
    /** The detail the station shows, added to its dock's title. */
    DETAIL
}
