package unnamed;

/** The routes of the plan that the planner's routes tab shows: a property set of the plan's application. */
public class TableSet extends PropertySet {

	public TableSet(Preferences3 owner) {
		super(owner.getApplication());
	}
}
