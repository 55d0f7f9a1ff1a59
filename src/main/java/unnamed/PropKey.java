package unnamed;

/**
 * The keys of the properties of a station.
 */
public enum PropKey {
    /** The detail the station shows, added to its dock's title. */
    DETAIL,
    /** The kinds of target a station stands for, separated by ';' (none: it stands for every kind). */
    TYPE,
    /** Of a group: the file it was handed to in the shared folder ({@link SubmissionDialog}). */
    LOCATION,
    /** Of a group: the version it was handed to the shared folder with. */
    HASH,
    /** Of a group: when it was shared, as a short date or in milliseconds ({@link ItemTableModel}). */
    SHARED_DATE,
    /** Of a group: the path of its shared file. */
    FILE_PATH,
    /** Of a group: the user who shared it first. */
    ORIGIN_USER
}
