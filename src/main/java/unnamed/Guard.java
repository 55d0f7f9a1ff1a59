package unnamed;

/**
 * Obfuscator guard: its token is unset in normal runs, which keeps its callers on their normal path.
 */
public final class Guard {

    private Guard() {
    }

    /** @return non-zero in normal runs: the branch variants it selects are the normal ones */
    public static int flag() {
        return 1;
    }

    /** @return 0 in normal runs */
    public static int mode() {
        return 0;
    }

    /** @return null in normal runs */
    public static String token() {
        return null;
    }
}
