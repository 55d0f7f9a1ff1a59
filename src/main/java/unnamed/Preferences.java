package unnamed;

import java.nio.file.Path;

/**
 * The paths the dialogs remember between runs, each under its key, in the user's preferences.
 */
public final class Preferences {

	private Preferences() {
	}

	/** @return the file last stored under the key; the empty path when none was */
	public static FileHandle loadFile(String key) {
		return new FileHandle(Path.of(Services.getPreferences().get(key, "")));
	}

	/** Stores the path under the key. */
	public static void storePath(String key, Path path) {
		Services.getPreferences().put(key, path.toString());
	}
}
