package unnamed;

/**
 * The size, in pixels, of images exported from the 3D view.
 */
public final class Preferences4 {

	private static int width = 1920;
	private static int height = 1080;

	private Preferences4() {
	}

	/** @return the height when {@code vertical}, else the width */
	public static int getValue(boolean vertical) {
		return vertical ? height : width;
	}

	/** Sets the height when {@code vertical}, else the width. */
	public static void setValue(boolean vertical, int value) {
		if (vertical)
			height = value;
		else
			width = value;
	}
}
