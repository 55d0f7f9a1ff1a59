package unnamed;

/**
 * Holds the guard tokens the dialogs check; set from the start, so never null in a
 * normal run.
 */
public final class GuardState {

    private static GuardToken[] tokens = {GuardToken.current()};

    private GuardState() {
    }

    /** @return the tokens in force */
    public static GuardToken[] tokens() {
        return tokens;
    }

    public static void setTokens(GuardToken[] value) {
        tokens = value;
    }
}
