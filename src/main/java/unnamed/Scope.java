package unnamed;

/**
 * Where a scene object is kept.
 */
public enum Scope {
	/** In the current project only. */
	LOCAL
}
