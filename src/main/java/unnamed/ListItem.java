package unnamed;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * A unit the user can choose from a list: shown by its label, a multiple of its kind's base unit.
 */
public interface ListItem {

	/** @return the symbol the lists and formatted values show, e.g. "m" */
	String getLabel();

	/** @return how many base units (metre, square metre, cubic metre, second, radian) one of this unit is */
	double getFactor();

	/**
	 * Formats a number without grouping.
	 *
	 * @param maxDecimals the most decimals written
	 * @param minDecimals the fewest decimals written
	 */
	static String formatNumber(Number number, int maxDecimals, int minDecimals, Locale locale) {
		NumberFormat format = NumberFormat.getNumberInstance(locale);
		format.setGroupingUsed(false);
		format.setMaximumFractionDigits(maxDecimals);
		format.setMinimumFractionDigits(Math.min(minDecimals, maxDecimals));
		return format.format(number);
	}
}
