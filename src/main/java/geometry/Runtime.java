package geometry;

/**
 * Run-time snapshot markers read by the registry loops; no snapshot is taken in normal runs.
 */
public final class Runtime {

    private Runtime() {
    }

    public static String getSnapshot() {
        return null;
    }

    /** Snapshots are not kept: the loops always check their bounds. */
    public static void setSnapshot(String snapshot) {
    }

    public static String getId() {
        return null;
    }
}
