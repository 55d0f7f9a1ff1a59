package unnamed;

import java.util.Observable;

/**
 * The kinds of quantities, each with its enum of units.
 */
public enum Unit {
	LENGTH(LengthUnit.class, LengthUnit.METRE),
	SURFACE(SurfaceUnit.class, SurfaceUnit.METRE2),
	VOLUME(VolumeUnit.class, VolumeUnit.METRE3),
	TIME(DurationUnit.class, null),
	ANGLE(Angle.class, Angle.DEGREE);

	private final Class<? extends ListItem> enumClass;

	/** The unit values of this kind are typed and shown in. */
	private ListItem current;

	private final Changes changes = new Changes();

	Unit(Class<? extends ListItem> enumClass, ListItem current) {
		this.enumClass = enumClass;
		this.current = current;
	}

	/** Whether the unit kept in the settings was read. */
	private boolean restored;

	/** @return the unit values of this kind are typed and shown in: at first the one kept in the settings */
	public ListItem getCurrent() {
		if (!restored && AppContext.getInstance() != null) {
			restored = true;
			String name = AppContext.getInstance().getSetting(settingKey());
			for (ListItem unit : getUnits()) {
				if (((Enum<?>) unit).name().equals(name))
					current = unit;
			}
		}
		return current;
	}

	/** @return the name of the setting that keeps the current unit of this kind */
	String settingKey() {
		return "unit." + name().toLowerCase(java.util.Locale.ROOT);
	}

	/** @return the enum of the units of this kind */
	public Class<? extends ListItem> getEnumClass() {
		return enumClass;
	}

	/** @return the quantities of this kind the user picks a unit and decimals for */
	public java.util.List<PipeDiameter> getItems() {
		return java.util.List.of(new PipeDiameter(this));
	}

	/** Switches the unit values of this kind are typed and shown in; tells the observers of {@link #getChangeSource()}. */
	public void setCurrent(ListItem unit) {
		if (of(unit) != this)
			throw new IllegalArgumentException(String.valueOf(unit));
		restored = true;
		current = unit;
		changes.fire(unit);
	}

	/** @return what tells its observers that the current unit of this kind changed; the argument is the new unit */
	public Observable getChangeSource() {
		return changes;
	}

	/** @return the units of this kind */
	ListItem[] getUnits() {
		return enumClass.getEnumConstants();
	}

	/** @return the unit of this kind one of which is one base unit */
	ListItem getBaseUnit() {
		for (ListItem unit : getUnits()) {
			if (unit.getFactor() == 1.0)
				return unit;
		}
		throw new IllegalStateException(name());
	}

	/** Tells its observers of a new unit. */
	private static final class Changes extends Observable {
		void fire(ListItem unit) {
			setChanged();
			notifyObservers(unit);
		}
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
