package unnamed;

/**
 * The export option flag, kept in the settings of the running {@link AppContext}.
 */
public final class Settings5 {

    private static final String FLAG = "exportFlag";

    private Settings5() {
    }

    public static boolean loadFlag() {
        AppContext context = AppContext.getInstance();
        return context != null && Boolean.parseBoolean(context.getSetting(FLAG));
    }

    public static void saveFlag(boolean flag) {
        AppContext context = AppContext.getInstance();
        if (context != null)
            context.setSetting(FLAG, String.valueOf(flag));
    }
}
