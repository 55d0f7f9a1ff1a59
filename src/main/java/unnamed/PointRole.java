package unnamed;

/** Which point of a primitive was moved, for undo. */
public enum PointRole {
	CENTER
}
