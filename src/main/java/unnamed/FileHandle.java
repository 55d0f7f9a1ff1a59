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

	/** @return the path of the file */
	@Override
	public String toString() {
		return path.toString();
	}
}
