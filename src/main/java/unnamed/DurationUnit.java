/*
 * Offers seconds as the only time unit: label "s", factor 1.
 */
package unnamed;

/**
 * Units of time.
 */
public enum DurationUnit implements ListItem {
	SECONDS;

	@Override
	public String getLabel() {
		return "s";
	}

	@Override
	public double getFactor() {
		return 1.0;
	}
}
