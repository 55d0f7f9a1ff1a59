package unnamed;

/**
 * Constant run-time mode read by the flag scanners; 0 is the checked mode.
 */
public final class RuntimeFlags {

    private RuntimeFlags() {
    }

    public static int mode() {
        return 0;
    }

    /** Obfuscator predicate: non-zero on the normal path (ItemSummary checks for a next appointment). */
    public static int state() {
        return 1;
    }

    /** Off in normal runs: the auto-complete editor checks for a next family before reading it. */
    public static boolean isEnabled() {
        return false;
    }

    /** On in normal runs: each entry location keeps its own flags (AppConfig). */
    public static boolean isActive() {
        return true;
    }

    /** Obfuscator predicate: non-null on the normal path (the 3D frame item reads its stored frame). */
    public static int[] get() {
        return NORMAL_FLAGS;
    }

    private static final int[] NORMAL_FLAGS = {};
}
