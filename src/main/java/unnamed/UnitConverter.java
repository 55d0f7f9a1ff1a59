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

    /** @return the locale of the numbers and units shown */
    public static Locale getDefault() {
        return locale;
    }

    /** The text the decimals spinners show for a quantity that takes the general decimals. */
    public static final String AUTO = "Auto";

    private static final String DECIMALS = "decimals";

    private static final java.util.Map<UnitListener, Observer> observers = new java.util.IdentityHashMap<>();

    /** Lets the listeners hear when the current unit of the kind changes. */
    public static void addListeners(Unit kind, UnitListener[] listeners) {
        for (UnitListener listener : listeners) {
            Observer observer = observers.computeIfAbsent(listener, l -> (source, unit) -> l.unitChanged((ListItem) unit));
            kind.getChangeSource().addObserver(observer);
        }
    }

    public static void removeListener(Unit kind, UnitListener listener) {
        Observer observer = observers.get(listener);
        if (observer != null) {
            kind.getChangeSource().deleteObserver(observer);
            // the observer is dropped from the map once no kind holds it any more
            boolean held = false;
            for (Unit other : Unit.values()) {
                Observable source = other.getChangeSource();
                int count = source.countObservers();
                source.deleteObserver(observer);
                if (source.countObservers() < count) {
                    source.addObserver(observer);
                    held = true;
                }
            }
            if (!held)
                observers.remove(listener);
        }
    }

    /** Lets the listener hear when the current unit of any kind changes. */
    public static void register(UnitListener listener) {
        for (Unit kind : Unit.values())
            addListeners(kind, new UnitListener[]{listener});
    }

    /**
     * @return the decimals kept in the settings for the quantity, null when it takes the general
     * decimals; for no quantity, the general decimals (2 when none were chosen)
     */
    public static Integer getOption(PipeDiameter item) {
        AppContext context = AppContext.getInstance();
        String value = context == null ? null : context.getSetting(decimalsKey(item));
        try {
            return value != null ? Integer.valueOf(value) : item == null ? 2 : null;
        } catch (NumberFormatException e) {
            return item == null ? 2 : null;
        }
    }

    /** Keeps the decimals of the quantity (null: the general ones), or the general decimals for no quantity. */
    public static void setOption(PipeDiameter item, Integer decimals) {
        AppContext context = AppContext.getInstance();
        if (context == null)
            return;
        context.setSetting(decimalsKey(item), decimals == null ? null : decimals.toString());
        context.save();
    }

    private static String decimalsKey(PipeDiameter item) {
        return item == null ? "unit." + DECIMALS : item.getKind().settingKey() + "." + DECIMALS;
    }

    /** @return the text a decimals spinner shows for the decimals: {@link #AUTO} for none of a quantity */
    public static String toSpinnerValue(Integer decimals, boolean ofQuantity) {
        if (decimals == null)
            return ofQuantity ? AUTO : "2";
        return String.valueOf(Math.max(0, Math.min(10, decimals)));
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
        // no grouping: "2,5" where the decimal sign is a point is no 25
        NumberFormat plain = (NumberFormat) format.clone();
        plain.setGroupingUsed(false);
        Number number = plain.parse(trimmed, position);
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
