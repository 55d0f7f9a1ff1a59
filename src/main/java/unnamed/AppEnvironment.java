package unnamed;

/**
 * User preferences kept in the settings of the running {@link AppContext}.
 */
public final class AppEnvironment {

    private static final String LANGUAGE = "language";
    private static final String LOOK = "look";

    private AppEnvironment() {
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

    /** Records the look and feel in use. */
    public static void apply(String look) {
        AppContext context = AppContext.getInstance();
        if (context != null)
            context.setSetting(LOOK, look);
    }
}
