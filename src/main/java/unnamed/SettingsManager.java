package unnamed;

/**
 * Display settings of the main window.
 */
public final class SettingsManager {

    /** Whether closing the side panel is offered. */
    public static boolean confirmClose = true;

    /** Whether the levels of detail, shown in the bottom panel, are on. */
    public static boolean lodEnabled = true;

    /** Whether a view that shows an item turns the camera to the nearest axis. */
    public static boolean snapAngles = false;

    private SettingsManager() {
    }
}
