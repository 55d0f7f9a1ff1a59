package unnamed;

/**
 * Units of angle.
 */
public enum Angle implements ListItem {
	RADIAN("rad", 1.0),
	DEGREE("°", Math.PI / 180.0);

	private final String label;
	private final double factor;

	Angle(String label, double factor) {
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
