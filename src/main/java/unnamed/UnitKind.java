package unnamed;

/**
 * Where the unit of a {@link UnitOption} comes from.
 */
public enum UnitKind {
	/** The unit the user gives, or the one the file itself states. */
	USER_DEFINED
}
