package unnamed;

/**
 * Constant flag read by the status window; on in normal runs.
 */
public final class Settings4 {

    private Settings4() {
    }

    public static boolean isEnabled() {
        return true;
    }
}
