package unnamed;

/**
 * Obfuscator guard: its token is unset in normal runs, which keeps its callers on their normal path.
 */
public final class Guard {

    private Guard() {
    }

    /** @return null in normal runs */
    public static String token() {
        return null;
    }
}
