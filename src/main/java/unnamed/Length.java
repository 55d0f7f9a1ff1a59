package unnamed;

import java.util.Locale;

/**
 * A quantity: a value in a unit, such as a length, an area or an angle.
 *
 * @param <U> the unit
 */
public class Length<U extends ListItem> {

	private final U unit;
	private final double value;

	public Length(U unit, Number value) {
		this.unit = unit;
		this.value = value.doubleValue();
	}

	/** Obfuscator predicate: null in normal runs. */
	public static String[] names() {
		return null;
	}

	/** @return the value in the quantity's unit */
	public double doubleValue() {
		return value;
	}

	/** @return the value in the quantity's unit */
	public float floatValue() {
		return (float) value;
	}

	/** @return the kind of the quantity */
	public Unit getUnitType() {
		return Unit.of(unit);
	}

	/**
	 * @return the same quantity in another unit of its kind
	 * @throws IllegalArgumentException when the unit measures another kind
	 */
	public <V extends ListItem> Length<V> convertTo(V target) {
		if (Unit.of(target) != getUnitType()) {
			throw new IllegalArgumentException(unit + " -> " + target);
		}
		return new Length<>(target, value * unit.getFactor() / target.getFactor());
	}

	/** @return the value with at most the given decimals in the program's language, and the unit's symbol */
	public String format(int decimals) {
		return format(decimals, Messages.getLocale());
	}

	/** @return the value with at most the given decimals, and the unit's symbol, e.g. "1,5 m" */
	public String format(int decimals, Locale locale) {
		return ListItem.formatNumber(value, decimals, 0, locale) + " " + unit.getLabel();
	}
}
