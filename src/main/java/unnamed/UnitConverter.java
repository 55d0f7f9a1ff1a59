package unnamed;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Locale of the numbers and units the program shows.
 */
public final class UnitConverter {

    private static Locale locale = Locale.getDefault();

    private static NumberFormat format = NumberFormat.getNumberInstance(locale);

    private UnitConverter() {
    }

    public static void applyLocale(Locale newLocale) {
        locale = newLocale;
    }

    public static void applyFormat(Locale newLocale) {
        format = NumberFormat.getNumberInstance(newLocale);
    }

    /** Switches units and number format to the locale. */
    public static void updateLocale(Locale newLocale) {
        applyLocale(newLocale);
        applyFormat(newLocale);
    }

    public static void restoreLocale(Locale oldLocale) {
        updateLocale(oldLocale);
    }
}
