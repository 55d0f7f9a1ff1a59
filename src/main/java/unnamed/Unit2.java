package unnamed;

/**
 * Units of a duration; durations are kept in milliseconds.
 */
public enum Unit2 {
	MILLISECONDS(1L),
	SECONDS(1000L),
	MINUTES(60L * 1000L),
	HOURS(60L * 60L * 1000L),
	DAY(24L * 60L * 60L * 1000L);

	private final long millis;

	Unit2(long millis) {
		this.millis = millis;
	}

	/** @return the amount, given in the unit, in milliseconds */
	public static double convert(double amount, Unit2 unit) {
		return amount * unit.millis;
	}
}
