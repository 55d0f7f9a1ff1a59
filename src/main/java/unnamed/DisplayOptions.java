package unnamed;

/**
 * Display options of the 3D view that the settings file keeps.
 */
public final class DisplayOptions {

	/** How surfaces are drawn: 0 shaded, higher values other styles of the view. */
	public static int displayMode = 0;

	/** Whether models are drawn as wire frames. */
	public static boolean wireframeView = false;

	/** The largest side, in pixels, of an image exported from the 3D view. */
	public static int maxSize = 8192;

	private DisplayOptions() {
	}
}
