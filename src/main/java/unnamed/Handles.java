package unnamed;

/**
 * The handle sets of the items of the 3D view.
 */
public final class Handles {

	/** The handles of an item that is dragged by its own points rather than by handles: none. */
	public static final Handle[] DEFAULT = {};

	private Handles() {
	}
}
