package unnamed;

/**
 * Units of length.
 */
public enum LengthUnit implements ListItem {
	METRE("m", 1.0),
	DECIMETER("dm", 0.1),
	CENTIMETER("cm", 0.01),
	MILLIMETER("mm", 0.001),
	/** the imperial unit */
	FOOT("ft", 0.3048);

	private final String label;
	private final double factor;

	LengthUnit(String label, double factor) {
		this.label = label;
		this.factor = factor;
	}

	/** @return the unit lengths are typed and shown in */
	public static LengthUnit current() {
		return (LengthUnit) Unit.LENGTH.getCurrent();
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public double getFactor() {
		return factor;
	}
}
