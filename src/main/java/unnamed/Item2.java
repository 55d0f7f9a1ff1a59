package unnamed;

/**
 * Limits on the items the 3D view shows.
 */
public final class Item2 {

	/** The most items loaded into the view at once. */
	public static int maxItems = 10000;

	private Item2() {
	}
}
