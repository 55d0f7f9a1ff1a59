package unnamed;

import java.nio.file.Path;

/**
 * A link from an item to a file.
 */
public class FileHandle {

	private final Path path;

	public FileHandle(Path path) {
		this.path = path;
	}

	/** Opens the file or folder with the desktop's program for it; a failure is logged. */
	public static void openPath(Path path) {
		try {
			java.awt.Desktop.getDesktop().open(path.toFile());
		} catch (java.io.IOException | UnsupportedOperationException | IllegalArgumentException e) {
			Log.logger.warn("Cannot open " + path + ": " + e.getMessage());
		}
	}

	/** @return the path of the file */
	@Override
	public String toString() {
		return path.toString();
	}
}
