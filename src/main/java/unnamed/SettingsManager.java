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

    /** Whether the low view detail of the memory settings is on (with the other detail flags). */
    public static boolean confirmExit = kept("view.detail", DetailLevel.MEDIUM).compareTo(DetailLevel.LOW) >= 0;
    /** Whether the low view detail of the memory settings is on. */
    public static boolean snapToGrid = kept("view.detail", DetailLevel.MEDIUM).compareTo(DetailLevel.LOW) >= 0;
    /** Whether the frame rate is shown (on from the low view detail). */
    public static boolean showFps = snapToGrid;
    /** Whether the rulers are shown (on from the medium view detail). */
    public static boolean rulersVisible = kept("view.detail", DetailLevel.MEDIUM).compareTo(DetailLevel.MEDIUM) >= 0;
    /** Whether the memory allows the longer distance ranges of the views ({@link #getLowLimit}, {@link #getHighLimit}). */
    public static boolean useAltLimits = false;

    private static Quality renderQuality = kept("view.quality", Quality.MEDIUM);

    /** Default values of the overlay settings: range start and end, sensitivity, zoom factor, zoom level. */
    private static final int[] DEFAULT_RANGES = {0, 255};
    private static final float[] DEFAULT_FACTORS = {1.0f, 1.0f, 0.0f};

    /** First and last grey value of the overlay range in the colour (A) and grey (B) modes, 0 to 255. */
    public static int rangeStartA = DEFAULT_RANGES[0];
    public static int rangeEndA = DEFAULT_RANGES[1];
    public static int rangeStartB = DEFAULT_RANGES[0];
    public static int rangeEndB = DEFAULT_RANGES[1];
    /** Sensitivity of the overlay in the colour (X) and grey (Y) modes; 1 is neutral. */
    public static float sensitivityX = DEFAULT_FACTORS[0];
    public static float sensitivityY = DEFAULT_FACTORS[0];
    /** Zoom factor of the overlay in the colour (X) and grey (Y) modes; 1 is neutral. */
    public static float zoomX = DEFAULT_FACTORS[1];
    public static float zoomY = DEFAULT_FACTORS[1];
    /** Zoom level of the overlay, from -1 to 1; 0 is neutral. */
    public static float zoomLevel = DEFAULT_FACTORS[2];

    private SettingsManager() {
    }

    public static Quality getRenderQuality() {
        return renderQuality;
    }

    /** Sets the render quality of the 3D view; it is kept in the settings. */
    public static void setRenderQuality(Quality quality) {
        renderQuality = quality;
        if (AppContext.getInstance() != null)
            AppContext.getInstance().setSetting("view.quality", quality.name());
    }

    /** @return the value of the enum kept in the settings under the key, or the default */
    private static <E extends Enum<E>> E kept(String key, E defaultValue) {
        String value = AppContext.getInstance() == null ? null : AppContext.getInstance().getSetting(key);
        return CollectionUtils.parseEnum(defaultValue.getDeclaringClass(), value, defaultValue);
    }

    /** @return the largest nearest distance, in metres, the views may be set to */
    public static int getLowLimit() {
        return useAltLimits ? 100 : 50;
    }

    /** @return the largest farthest distance, in metres, the views may be set to */
    public static int getHighLimit() {
        return useAltLimits ? 1000 : 500;
    }

    /** Sets the overlay settings back to their defaults. */
    public static void syncFromArrays() {
        rangeStartA = rangeStartB = DEFAULT_RANGES[0];
        rangeEndA = rangeEndB = DEFAULT_RANGES[1];
        sensitivityX = sensitivityY = DEFAULT_FACTORS[0];
        zoomX = zoomY = DEFAULT_FACTORS[1];
        zoomLevel = DEFAULT_FACTORS[2];
    }

    /** @return the slider place (-100 to 100) of a sensitivity: each 50 doubles it */
    public static int scaleToInt(float scale) {
        return (int) Math.round(50 * Math.log(scale) / Math.log(2));
    }

    /** @return the sensitivity of a slider place: the reverse of {@link #scaleToInt} */
    public static float intToScale(int value) {
        return (float) Math.pow(2, value / 50.0);
    }

    /** @return the slider place (-100 to 100) of a zoom factor: its change in percent */
    public static int factorToPercent(float factor) {
        return Math.round((factor - 1) * 100);
    }

    /** @return the zoom factor of a slider place: the reverse of {@link #factorToPercent} */
    public static float percentToFactor(int percent) {
        return 1 + percent / 100f;
    }

    /** @return the slider place (-100 to 100) of a zoom level */
    public static int zoomToInt(float level) {
        return Math.round(level * 100);
    }

    /** @return the zoom level of a slider place: the reverse of {@link #zoomToInt} */
    public static float intToZoom(int value) {
        return value / 100f;
    }
}
