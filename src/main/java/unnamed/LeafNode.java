package unnamed;

import java.util.ArrayList;

/** A leaf of a tree of the plan ({@link BranchNode}): the entries put in it. */
public class LeafNode {

	private final String name;
	private boolean active = true;
	private final ArrayList<Group2> members = new ArrayList<>();

	public LeafNode(String name) {
		this.name = name;
	}

	public boolean isActive() {
		return active;
	}

	public ArrayList<Group2> getMembers() {
		return members;
	}

	@Override
	public String toString() {
		return name;
	}
}
