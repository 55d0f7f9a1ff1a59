package unnamed;

/**
 * The keys of the properties of a station.
 */
public enum PropKey {
    /** The detail the station shows, added to its dock's title. */
    DETAIL,
    /** The kinds of target a station stands for, separated by ';' (none: it stands for every kind). */
    TYPE
}
