package unnamed;

/** Whether an option of a form can be used. */
public enum AccessLevel {
	ENABLED
}
