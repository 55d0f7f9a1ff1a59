package unnamed;

/**
 * Developer mode, switched on from the command line.
 */
public final class DevMode {

    private static boolean enabled;

    private DevMode() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
