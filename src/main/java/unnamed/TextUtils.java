package unnamed;

import java.util.Locale;

/** Helpers for the text of labels and reports. */
public final class TextUtils {

	private TextUtils() {
	}

	public static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	/** @return the text with the line breaks and tabs turned into spaces, for one line of a report */
	public static String sanitize(String s) {
		return s == null ? "" : s.replaceAll("[\\r\\n\\t]+", " ").trim();
	}

	/** @return the number with at most maxDecimals and at least minDecimals decimals */
	public static String formatNumber(double value, int maxDecimals, int minDecimals) {
		return ListItem.formatNumber(value, maxDecimals, minDecimals, Locale.ROOT);
	}
}
