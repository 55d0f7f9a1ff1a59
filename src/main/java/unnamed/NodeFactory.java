package unnamed;

/** The tree of the plan's extended tasks that the planner's extended tab shows. */
public class NodeFactory extends DockTreeModel {

	public NodeFactory(Preferences3 owner) {
		super(owner, owner.getApplication(), owner.getTasks());
	}
}
