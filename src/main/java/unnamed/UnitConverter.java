package unnamed;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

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

    /** Lets the observer hear of the changes of a source, e.g. {@link Unit#getChangeSource()}. */
    public static void addObserver(Observer observer, Observable source) {
        source.addObserver(observer);
    }

    /**
     * Reads a quantity the user typed in the current unit of its kind, e.g. "1,5" or "150 cm".
     *
     * @return the quantity in the base unit of its kind (metre, radian...), or null when the text is not one
     */
    public static Length<?> parse(String text, Unit kind) {
        Length<?> quantity = parse(text, kind, kind.getCurrent());
        return quantity == null ? null : quantity.convertTo(kind.getBaseUnit());
    }

    /**
     * Reads a number in the number format of the locale, followed by nothing or by the symbol of a unit of the kind.
     *
     * @param unit the unit of a number without a symbol
     * @return the quantity in the unit read, or null when the text is not one
     */
    static Length<?> parse(String text, Unit kind, ListItem unit) {
        if (text == null)
            return null;
        String trimmed = text.trim();
        ParsePosition position = new ParsePosition(0);
        Number number = format.parse(trimmed, position);
        if (number == null)
            return null;
        String symbol = trimmed.substring(position.getIndex()).trim();
        if (!symbol.isEmpty()) {
            unit = null;
            for (ListItem candidate : kind.getUnits()) {
                if (candidate.getLabel().equals(symbol))
                    unit = candidate;
            }
            if (unit == null)
                return null;
        }
        return new Length<>(unit, number);
    }
}
