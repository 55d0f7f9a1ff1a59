package unnamed;

/** The order in which a tree of nodes is walked. */
public enum Mode {
	/** Each node, then its children's subtrees in turn (depth first). */
	DEFAULT,
	/** Level by level: the root, then all its children, then their children. */
	BREADTH_FIRST
}
