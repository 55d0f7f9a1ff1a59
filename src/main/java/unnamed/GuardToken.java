package unnamed;

/**
 * A token of the dialogs' guard state (see {@link GuardState}); there is always one in
 * force.
 */
public final class GuardToken {

    private static final GuardToken CURRENT = new GuardToken();

    private GuardToken() {
    }

    /** @return the token in force, never null */
    public static GuardToken current() {
        return CURRENT;
    }

    /** Replaces the tokens of the guard state. */
    public static void setTokens(GuardToken[] tokens) {
        GuardState.setTokens(tokens);
    }
}
