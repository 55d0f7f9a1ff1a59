package unnamed;

import java.awt.Window;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;

/**
 * User preferences kept in the settings of the running {@link AppContext}.
 */
public final class AppEnvironment {

    private static final String LANGUAGE = "language";
    private static final String LOOK = "look";
    private static final String FIRST_NAME = "user.firstName";
    private static final String LAST_NAME = "user.lastName";
    private static final String EYE_HEIGHT = "view.eyeHeight";

    /** Height of a standing person's eyes over the ground, in metres, when no setting gives it. */
    private static final float DEFAULT_EYE_HEIGHT = 1.7f;

    /** What starts each line of the HTML text the program writes: a line break. */
    public static final String prefix = System.lineSeparator();

    private static final AppEnvironment instance = new AppEnvironment();

    AppEnvironment() {
    }

    /** @return the preferences of the running program */
    public static AppEnvironment getInstance() {
        return instance;
    }

    /** @return the version of the Java runtime the program runs on */
    public String getJavaVersion() {
        return System.getProperty("java.version");
    }

    /** @return the name and version of the operating system */
    public String getOsName() {
        return System.getProperty("os.name") + " " + System.getProperty("os.version");
    }

    /** @return the folder the program runs from */
    public Path getBaseDirectory() {
        return Paths.get(System.getProperty("user.dir")).toAbsolutePath();
    }

    /** @return the folder of the user's settings: the running context's, else .mysurvey in the home folder */
    public Path getUserDirectory() {
        AppContext context = AppContext.getInstance();
        return context != null ? context.getProjectDir() : Paths.get(System.getProperty("user.home"), ".mysurvey");
    }

    /** @return the shared folder of the settings ({@link AppContext#getSharedPath()}), or null when none is set */
    public Path getSubscriptionsDir() {
        AppContext context = AppContext.getInstance();
        String folder = context == null ? "" : context.getSharedPath();
        return folder.isBlank() ? null : Paths.get(folder).toAbsolutePath();
    }

    /** The type of the files the shared folder is searched for. */
    public static final ModelType FILTER = ModelType.MSZ;

    /**
     * @param create whether the folder is made when it is not there
     * @return the folder of the project, or the user's folder when there is no project or it has no folder
     */
    public Path getProjectRoot(Project3 project, boolean create) {
        Path root = project != null && project.getPath() != null ? project.getPath() : getUserDirectory();
        if (create) {
            try {
                Files.createDirectories(root);
            } catch (IOException e) {
                Log.logger.warn(root + ": " + e.getMessage());
            }
        }
        return root;
    }

    /** Draws all windows of the program again, so that they show changed preferences. */
    public void refresh() {
        for (Window window : Window.getWindows()) {
            window.repaint();
        }
    }

    /** @return the height of the eyes over the ground that walking views keep, in metres */
    public static float getEyeHeight() {
        AppContext context = AppContext.getInstance();
        String value = context == null ? null : context.getSetting(EYE_HEIGHT);
        try {
            return value == null ? DEFAULT_EYE_HEIGHT : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return DEFAULT_EYE_HEIGHT;
        }
    }

    /** @return the chosen language code, or null when none was chosen */
    public static String getLanguage() {
        AppContext context = AppContext.getInstance();
        return context == null ? null : context.getSetting(LANGUAGE);
    }

    public static void setLanguage(String language) {
        AppContext context = AppContext.getInstance();
        if (context != null) {
            context.setSetting(LANGUAGE, language);
            context.save();
        }
    }

    /** @return the login name of the user running the program */
    public static String defaultUserName() {
        return System.getProperty("user.name");
    }

    /** @return the preferences of the running context, or null when there is none */
    public static AppEnvironment current() {
        return AppContext.getInstance() == null ? null : new AppEnvironment();
    }

    /** @return the user's first name, the login name when not given */
    public String getFirstName() {
        String name = AppContext.getInstance().getSetting(FIRST_NAME);
        return name == null ? defaultUserName() : name;
    }

    /** @return the hardware id of this computer, which a project licence names */
    public String getEmail() {
        return com.license4j.HardwareID.getHardwareIDFromHostName();
    }

    /** @return the user's last name, empty when not given */
    public String getLastName() {
        String name = AppContext.getInstance().getSetting(LAST_NAME);
        return name == null ? "" : name;
    }

    /** @return the user's name: first and last name when given, else the login name */
    public String getName() {
        String first = AppContext.getInstance().getSetting(FIRST_NAME);
        return first == null ? defaultUserName() : (first + " " + getLastName()).trim();
    }

    /**
     * @return the user's folder in the shared folder, where his submissions go: named after his login, in the
     *         shared folder of the settings, else in the default shared folder ({@link AppContext#getDefaultPath()})
     */
    public Path getSharePath() {
        Path root = getSubscriptionsDir();
        AppContext context = AppContext.getInstance();
        return (root != null ? root : Paths.get(context.getDefaultPath())).resolve(context.getUserName());
    }

    /** @return the id of the place the user's submissions are kept in: the shared folder */
    public int getLocationId() {
        return EntryLocation.Subscriptions.getId();
    }

    /** @return when the file was last changed, or null when it can't be read */
    public static Date getModified(Path file) {
        try {
            return new Date(Files.getLastModifiedTime(file).toMillis());
        } catch (IOException e) {
            Log.logger.warn(file + ": " + e.getMessage());
            return null;
        }
    }

    /** Records the look and feel in use. */
    public static void apply(String look) {
        AppContext context = AppContext.getInstance();
        if (context != null)
            context.setSetting(LOOK, look);
    }

    // ---------------------------------------------------------------- navigation and window settings

    private static String setting(String key) {
        AppContext context = AppContext.getInstance();
        return context == null ? null : context.getSetting(key);
    }

    private static void store(String key, Object value) {
        AppContext context = AppContext.getInstance();
        if (context != null)
            context.setSetting(key, String.valueOf(value));
    }

    /** @return the size in pixels of the tool bar icons kept in the settings; 0 when none is kept */
    public static int getIconSize() {
        return intSetting("iconSize", 0);
    }

    private static int intSetting(String key, int fallback) {
        try {
            String value = setting(key);
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double doubleSetting(String key, double fallback) {
        try {
            String value = setting(key);
            return value == null ? fallback : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** @return the wheel zoom speed used when none was chosen */
    public static int getDefaultSpeed() {
        return 5;
    }

    /** @return the walking step used when none was chosen */
    public static int getDefaultOffset() {
        return 5;
    }

    /** @return the zoom steps a second kept in the settings, else 5 */
    public static int getDefaultRate() {
        int rate = intSetting("navigation.rate", 5);
        // the main window keeps 0 for none chosen
        return rate > 0 ? rate : 5;
    }

    /** @return the turning speed kept in the settings, else 5 */
    public static int getDefaultLimit() {
        int limit = intSetting("navigation.limit", 5);
        return limit > 0 ? limit : 5;
    }

    /** @return the factor of all navigation speeds kept in the settings, else 1 */
    public static double getDefaultFactor() {
        return doubleSetting("navigation.factor", 1.0);
    }

    /** @return the weight of the height change while walking kept in the settings, else 1 */
    public static double getDefaultWeight() {
        return doubleSetting("navigation.weight", 1.0);
    }

    /** Keeps the state of the main window (normal, maximized...). */
    public static void storeState(int state) {
        store("window.state", state);
    }

    /** Keeps the size of the main window. */
    public static void storeSize(int size) {
        store("window.size", size);
    }

    /** Keeps the scale of the main window. */
    public static void storeScale(double scale) {
        store("window.scale", scale);
    }

    /** Keeps the place of the main window's divider. */
    public static void storeOffset(double offset) {
        store("window.offset", offset);
    }

    /** Keeps the height of the main window. */
    public static void storeExtent(int extent) {
        store("window.extent", extent);
    }

    /** Keeps the place of the main window: its left edge. */
    public static void storeX(int x) {
        store("window.x", x);
    }

    /** Keeps the place of the main window: its top edge. */
    public static void storeY(int y) {
        store("window.y", y);
    }

    /** Keeps the place of the main window's divider in pixels. */
    public static void storeDivider(int divider) {
        store("window.divider", divider);
    }
}
