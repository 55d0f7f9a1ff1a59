package unnamed;

/**
 * The fetching of a shared file: null when it has been fetched, {@link #PENDING} while it waits to be copied from
 * the shared folder.
 */
public enum FetchStatus {
    PENDING
}
