package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Checks a file named for an import before it is read.
 */
public final class FileValidator {

	private FileValidator() {
	}

	/**
	 * @return whether the path names a regular file that holds something
	 * @throws IOException when the file's size cannot be read
	 */
	public static boolean isValid(String path) throws IOException {
		Path file = Path.of(path);
		return Files.isRegularFile(file) && Files.size(file) > 0;
	}
}
