package unnamed;

/**
 * The outcome of writing the cache to a folder.
 */
public enum WriteResult {
    SUCCESS,
    FAILED
}
