package unnamed;

/**
 * Holds the state flags the dialogs set when they find none.
 */
public final class StateFlags {

    private static String[] flags;

    private StateFlags() {
    }

    public static void setFlags(String[] value) {
        flags = value;
    }

    /** Obfuscator predicate: never null, which keeps the item tables on their normal path. */
    public static String currentFlag() {
        return "";
    }
}
