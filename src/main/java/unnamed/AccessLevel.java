package unnamed;

/** Whether an option of a form can be used. */
public enum AccessLevel {
	ENABLED,
	/** Shown, but cannot be changed. */
	READ_ONLY
}
