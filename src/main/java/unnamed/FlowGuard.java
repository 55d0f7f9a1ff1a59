package unnamed;

/** Constant guard of {@link PropertyTableModel}'s printing. */
public final class FlowGuard {

    private FlowGuard() {
    }

    /** Constant token: non-null keeps the rows printed within their bounds. */
    static String token() {
        return "";
    }
}
