package unnamed;

/**
 * The state of a file in the sharing: its file checked, a submission cancelled or removed, and incoming or outgoing
 * submissions pending, refused or validated.
 */
public enum ShareState {
    FILEOK,
    CANCELED,
    REMOVED,
    INPENDING,
    INREFUSED,
    INVALIDATED,
    OUTPENDING,
    OUTREFUSED,
    OUTVALIDATED
}
