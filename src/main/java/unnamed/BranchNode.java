package unnamed;

import java.util.ArrayList;

/** A tree of the plan that sorts its entries: named, with leaves that hold entries. */
public class BranchNode {

	private final String name;
	private boolean active = true;
	private final ArrayList<LeafNode> leaves = new ArrayList<>();

	public BranchNode(String name) {
		this.name = name;
	}

	public boolean isActive() {
		return active;
	}

	public ArrayList<LeafNode> getLeaves() {
		return leaves;
	}

	@Override
	public String toString() {
		return name;
	}
}
