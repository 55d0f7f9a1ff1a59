package unnamed;

/**
 * Makes the groups that models are read into.
 */
public final class DataStore {

	private DataStore() {
	}

	/** The top group of the project whose groups this store counts. */
	private BodyItem root;

	/** @param root the top group of the project */
	public DataStore(BodyItem root) {
		this.root = root;
	}

	/** @return the number of groups in the project's tree, the top group left out */
	public int getCount() {
		return root == null ? 0 : count(root);
	}

	private static int count(BodyItem group) {
		int[] n = { 0 };
		group.forEachChild(child -> n[0] += 1 + count(child));
		return n[0];
	}

	/** @return a new, empty top group of the given name, of no project */
	public static BodyItem create(String name) {
		return new BodyItem(null, name);
	}
}
