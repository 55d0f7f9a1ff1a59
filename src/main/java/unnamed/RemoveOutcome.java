package unnamed;

/**
 * What came of the user's request to remove a shared document: removed, not found, or given up.
 */
public enum RemoveOutcome {
    SUCCESS,
    FAIL,
    SKIP
}
