package unnamed;

/**
 * The size, in pixels, of images exported from the 3D view.
 */
public final class Preferences4 {

	/** The size when nothing else is set. */
	public static final int DEFAULT_WIDTH = 1920, DEFAULT_HEIGHT = 1080;

	private static int width = kept("export.width", DEFAULT_WIDTH);
	private static int height = kept("export.height", DEFAULT_HEIGHT);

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
		if (AppContext.getInstance() != null)
			AppContext.getInstance().setSetting(vertical ? "export.height" : "export.width", String.valueOf(value));
	}

	/** @return the size kept in the settings under the key, or the default */
	private static int kept(String key, int defaultValue) {
		String value = AppContext.getInstance() == null ? null : AppContext.getInstance().getSetting(key);
		try {
			return value == null ? defaultValue : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
