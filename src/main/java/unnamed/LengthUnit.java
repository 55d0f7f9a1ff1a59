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
	FOOT("ft", 0.3048),
	/** pipe diameters */
	INCH("in", 0.0254);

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

	/** @return the length given in the unit {@code from} expressed in the unit {@code unit} */
	public static float convert(float value, LengthUnit unit, LengthUnit from) {
		return (float) (value * from.factor / unit.factor);
	}

	/** @return the length, given in this unit, written with at most the decimals and this unit's label, e.g. "30 mm" */
	public String format(double value, int decimals) {
		return ListItem.formatNumber(value, decimals, 0, java.util.Locale.getDefault()) + " " + label;
	}
}
