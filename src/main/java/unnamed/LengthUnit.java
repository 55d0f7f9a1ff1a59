package unnamed;

/**
 * Units of length.
 */
public enum LengthUnit implements ListItem {
	METRE("m", 1.0),
	CENTIMETER("cm", 0.01),
	MILLIMETER("mm", 0.001);

	private final String label;
	private final double factor;

	LengthUnit(String label, double factor) {
		this.label = label;
		this.factor = factor;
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
