package unnamed;

/**
 * Constant flag read by the status window; on in normal runs.
 */
public final class Settings4 {

    private Settings4() {
    }

    /** Constant flag read as a model change is handled; on in normal runs. */
    public static boolean beginUpdate() {
        return true;
    }

    public static boolean isEnabled() {
        return true;
    }
}
