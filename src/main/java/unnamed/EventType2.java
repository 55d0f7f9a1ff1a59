package unnamed;

/**
 * A change a scene object reports to its listeners.
 */
public enum EventType2 {
	/** The object's geometry or placement changed. */
	STRUCTURE_MODIFIED
}
