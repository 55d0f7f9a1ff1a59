package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;

/**
 * User preferences kept in the settings of the running {@link AppContext}.
 */
public final class AppEnvironment {

    private static final String LANGUAGE = "language";
    private static final String LOOK = "look";
    private static final String FIRST_NAME = "user.firstName";
    private static final String LAST_NAME = "user.lastName";

    AppEnvironment() {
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

    /** @return the preferences of the running context, or null when there is none or it names no user */
    public static AppEnvironment current() {
        AppContext context = AppContext.getInstance();
        return context == null || context.getSetting(FIRST_NAME) == null ? null : new AppEnvironment();
    }

    /** @return the user's first name */
    public String getFirstName() {
        return AppContext.getInstance().getSetting(FIRST_NAME);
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
}
