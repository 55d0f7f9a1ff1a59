package unnamed;

/**
 * Makes the groups that models are read into.
 */
public final class DataStore {

	private DataStore() {
	}

	/** @return a new, empty top group of the given name, of no project */
	public static BodyItem create(String name) {
		return new BodyItem(null, name);
	}
}
