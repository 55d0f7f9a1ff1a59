package unnamed;

/**
 * Limits on the items the 3D view shows.
 */
public final class ItemLimits {

	/** The most items loaded into the view at once. */
	public static int maxItems = 10000;

	private ItemLimits() {
	}
}
