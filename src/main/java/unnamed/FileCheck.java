package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The checks of a path a dialog is given.
 */
public enum FileCheck {
	/** The path is a file that can be read. */
	PATH_CHECK;

	/** @return whether the path passes the check */
	public boolean accepts(Path path) {
		return path != null && Files.isRegularFile(path) && Files.isReadable(path);
	}
}
