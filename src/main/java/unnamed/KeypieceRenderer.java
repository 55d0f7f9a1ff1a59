package unnamed;

/**
 * Draws the key pieces (markers) of the 3D view.
 */
public final class KeypieceRenderer {

	/** Size, in pixels, of a marker. */
	public static int size = 12;

	private KeypieceRenderer() {
	}
}
