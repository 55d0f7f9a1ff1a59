package unnamed;

/**
 * What became of one node of an imported tree.
 */
public enum ImportStatus {
	/** it was moved where it belongs */
	SUCCESS,
	/** it stays where it is */
	SKIP,
	/** it could not be placed */
	FAIL
}
