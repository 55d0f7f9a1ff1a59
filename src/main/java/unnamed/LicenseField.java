package unnamed;

/**
 * The custom fields of a project licence, by the names they are signed under.
 */
public enum LicenseField {
    /** The id of the project the licence is for. */
    PROJECTID,
    /** The licence code; a trial code makes the licence ask for a PIN. */
    LICCODE,
    /** The serial number of the data volume the project must stay on. */
    LICDNS,
    /** The hardware id of the computer the licence is for. */
    LICHWID,
    /** The licence key. */
    KEYSTRING
}
