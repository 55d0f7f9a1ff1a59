package unnamed;

import java.util.Calendar;

/**
 * The layout of the plan's chart: where a date falls across it.
 */
public class Options {

	/** The height of the chart's header above its first row, in pixels. */
	public static int topOffset = 30;

	/**
	 * @param date  the date placed
	 * @param start the date at the left of the chart
	 * @param scale the span the chart's width shows
	 * @param width the width of the chart in pixels
	 * @return the distance of the date from the left of the chart, in pixels
	 */
	public static double toPixels(Calendar date, Calendar start, Period scale, int width) {
		return (date.getTimeInMillis() - start.getTimeInMillis()) * (double) width / scale.millis;
	}
}
