package unnamed;

/** A value with its unit (of area or of volume). */
public class Quantity<U extends ListItem> {

	private final U unit;
	private final double value;

	public Quantity(U unit, double value) {
		this.unit = unit;
		this.value = value;
	}

	public U getUnit() {
		return unit;
	}

	/** @return whether the unit measures that */
	public boolean hasType(UnitType type) {
		return type == (unit instanceof VolumeUnit ? UnitType.VOLUME : unit instanceof AreaUnit ? UnitType.AREA : null);
	}

	/** @return the value in the other unit (of the same type) */
	public Double valueIn(ListItem other) {
		return value * unit.getFactor() / other.getFactor();
	}

	@Override
	public String toString() {
		return value + " " + unit.getLabel();
	}
}
