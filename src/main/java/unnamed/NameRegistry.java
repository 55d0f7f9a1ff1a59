package unnamed;

/**
 * How name labels are drawn in the 3D view.
 */
public final class NameRegistry {

	/** Size of a label relative to its default size. */
	public static float scale = 1.0f;

	/** Width, in pixels, of a label's image. */
	public static int width = 256;

	/** Height, in pixels, of a label's image. */
	public static int height = 64;

	private NameRegistry() {
	}
}
