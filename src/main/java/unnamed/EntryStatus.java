package unnamed;

/**
 * The state of a shared file against the project: new, changed since it was loaded, loaded and current, gone from
 * the shared folder, unreadable, or not checked yet.
 */
public enum EntryStatus {
    NEW,
    OUTDATED,
    UP_TO_DATE,
    DELETED,
    ERROR,
    UNDEFINED;

    /** @return the place of the state in the counts of {@link ImportTable#countByState(boolean)} */
    public int getIndex() {
        return ordinal();
    }
}
