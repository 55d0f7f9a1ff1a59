package unnamed;

/**
 * The span of time the plan's chart shows across its width.
 */
public enum Period {
	HOURLY(3600L * 1000L),
	DAILY(24L * 3600L * 1000L),
	WEEKLY(7L * 24L * 3600L * 1000L),
	MONTHLY(30L * 24L * 3600L * 1000L),
	YEARLY(365L * 24L * 3600L * 1000L);

	/** The length of the span in milliseconds. */
	public final long millis;

	Period(long millis) {
		this.millis = millis;
	}

	/** @return the shortest span that shows a good number (24) of the unit */
	public static Period forUnit(Unit2 unit) {
		double unitMillis = Unit2.convert(1, unit);
		for (Period period : values())
			if (period.millis >= 24.0D * unitMillis)
				return period;
		return YEARLY;
	}
}
