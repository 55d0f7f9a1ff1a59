package unnamed;

/** Where the planner was asked to open a route from (the details window of appointments). */
public enum OpenMode {
	FROM_DETAILS
}
