package unnamed;

/** What a unit measures. */
public enum UnitType {
	AREA, VOLUME
}
