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
    /** Whether the panorama panels follow single stations. */
    public static boolean trackLocators = true;
    /** Whether the panorama panels follow groups of stations. */
    public static boolean trackGroups = false;
    /** Whether a following panorama panel tells the other views where it looks after each refresh. */
    public static boolean autoTrack = true;
    /** Whether a panorama panel waits to place its view until it is shown. */
    public static boolean deferReposition = false;
    /** Whether the camera moves smoothly between stations. */
    public static boolean interpolate = true;

    private SettingsManager() {
    }
}
