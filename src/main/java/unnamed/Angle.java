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

	/** @return the unit angles are typed and shown in */
	public static Angle current() {
		return (Angle) Unit.ANGLE.getCurrent();
	}

	/**
	 * Reads an angle the user typed.
	 *
	 * @param inCurrentUnit whether the number is in the current angle unit ({@link #current()}) rather than in this one
	 * @return the angle in this unit, or null when the text is not an angle
	 */
	public Length<Angle> parse(String text, boolean inCurrentUnit) {
		Length<?> angle = UnitConverter.parse(text, Unit.ANGLE, inCurrentUnit ? current() : this);
		return angle == null ? null : angle.convertTo(this);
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
