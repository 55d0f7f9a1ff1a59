package unnamed;

/**
 * Obfuscator predicates of the item tables and their menus: constant conditions that keep the callers on their
 * normal path.
 */
public final class Preferences2 {

	private Preferences2() {
	}

	/** @return true: the column loop of {@link ItemTable} checks its bounds, and a selected item is not followed by a refresh */
	public static boolean radioSecond() {
		return true;
	}

	/** @return true: a locked item's menu keeps its own enable entry */
	public static boolean isCompact() {
		return true;
	}

	/** @return false: the menu offers no entry for an empty tag */
	public static boolean isFlagged() {
		return false;
	}
}
