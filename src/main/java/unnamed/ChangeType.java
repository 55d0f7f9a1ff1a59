package unnamed;

/**
 * How items changed.
 */
public enum ChangeType {
    /** Their values changed. */
    MODIFY,
    /** They were removed. */
    REMOVE
}
