package unnamed;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The user-visible texts of the program, read from the {@code messages} resource bundle
 * in the current locale. A key with no text stands for itself.
 */
public class Messages {

    private static final String BUNDLE_NAME = "messages";

    private static Locale locale = Locale.getDefault();

    private static ResourceBundle bundle;

    private static String lastReport;

    private final String key;

    public Messages(String key) {
        this.key = key;
    }

    /**
     * (Re)loads the bundle for the current locale.
     */
    public static synchronized void loadMessages() {
        try {
            bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
        } catch (MissingResourceException e) {
            bundle = null;
        }
    }

    public static void setLocale(Locale newLocale) {
        locale = newLocale;
        loadMessages();
    }

    public static Locale getLocale() {
        return locale;
    }

    /**
     * @return the text of the key, or the key itself when the bundle has none
     */
    public static String get(String key) {
        if (bundle == null)
            loadMessages();
        if (key == null || bundle == null || !bundle.containsKey(key))
            return key;
        return bundle.getString(key);
    }

    /**
     * @return the text of the key with its {0}, {1}… placeholders filled
     */
    public static String format(String key, Object[] args) {
        String text = get(key);
        return args == null || args.length == 0 ? text : new MessageFormat(text, locale).format(args);
    }

    /**
     * @return the program's title; never null (the key itself when the bundle has no text)
     */
    public static String title() {
        return get("title");
    }

    /**
     * Keeps the text a drawing pass reports last.
     */
    public static void report(String text) {
        lastReport = text;
    }

    @Override
    public String toString() {
        return get(key);
    }
}
