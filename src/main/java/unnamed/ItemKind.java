package unnamed;

/** What an entry of the planner's trees is: an activity (a leaf entry) or a business (an entry holding activities). */
public enum ItemKind {
	ACTIVITY, BUSINESS
}
