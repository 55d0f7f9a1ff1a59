package unnamed;

import java.util.Properties;

/**
 * The user's acceptance of the licence terms, as the program's settings record it.
 */
public final class StringTable {

    /** The setting holding the date of the terms the user accepted ({@link AppContext#write(String)}). */
    public static final String TERMS_ACCEPTED = "termsDate";

    private StringTable() {
    }

    /** @return whether the settings record that the user accepted the licence terms */
    public static boolean isAccepted(Properties settings) {
        return settings != null && !CollectionUtils.isBlank(settings.getProperty(TERMS_ACCEPTED));
    }
}
