package unnamed;

/**
 * The kinds of quantities, each with its enum of units.
 */
public enum Unit {
	LENGTH(LengthUnit.class),
	SURFACE(SurfaceUnit.class),
	VOLUME(VolumeUnit.class),
	TIME(DurationUnit.class),
	ANGLE(Angle.class);

	private final Class<? extends ListItem> enumClass;

	Unit(Class<? extends ListItem> enumClass) {
		this.enumClass = enumClass;
	}

	/** @return the kind the unit measures */
	public static Unit of(ListItem unit) {
		for (Unit kind : values()) {
			if (kind.enumClass.isInstance(unit)) {
				return kind;
			}
		}
		throw new IllegalArgumentException(String.valueOf(unit));
	}
}
