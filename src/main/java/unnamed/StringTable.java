package unnamed;

import java.awt.GraphicsEnvironment;
import java.util.Properties;

/**
 * The user's acceptance of the licence terms, as the program's settings record it.
 */
public final class StringTable {

    /** The setting holding the date of the terms the user accepted ({@link AppContext#write(String)}). */
    public static final String TERMS_ACCEPTED = "termsDate";

    private StringTable() {
    }

    /**
     * Asks the user to accept the terms ({@link FileViewer}) when the settings don't record it yet
     * and there is a display.
     *
     * @return whether the settings record that the user accepted the licence terms
     */
    public static boolean isAccepted(Properties settings) {
        AppContext context = AppContext.getInstance();
        if (settings != null && CollectionUtils.isBlank(settings.getProperty(TERMS_ACCEPTED)) && context != null
                && !GraphicsEnvironment.isHeadless())
            FileViewer.show(FileViewer.findLogFile(context), context);
        return settings != null && !CollectionUtils.isBlank(settings.getProperty(TERMS_ACCEPTED));
    }
}
