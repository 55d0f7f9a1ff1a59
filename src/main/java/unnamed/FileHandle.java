package unnamed;

import java.nio.file.Path;

/**
 * A link from an item to a file.
 */
public class FileHandle {

	private final Path path;
	/** The address of a link to something other than a file, as it was given; null for a file. */
	private final String address;

	public FileHandle(Path path) {
		this.path = path;
		this.address = null;
	}

	/**
	 * A link given as text: a path, or for the kind {@link java.net.URI} an address, whose file a file: address
	 * stands for (any other address is kept as it is given).
	 */
	public FileHandle(String link, Class<?> kind) {
		Path file = null;
		if (kind == java.net.URI.class && link.startsWith("file:")) {
			try {
				file = Path.of(java.net.URI.create(link));
			} catch (IllegalArgumentException e) {
				// a file: address that is no file path (a space, a server's share) is kept as it is given
			}
		}
		this.path = file != null ? file : Path.of(link);
		this.address = kind == java.net.URI.class && file == null ? link : null;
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
	public Path toPath() {
		return path;
	}

	/** @return the file */
	public java.io.File toFile() {
		return path.toFile();
	}

	/** @return the path of the file, or the address */
	@Override
	public String toString() {
		return address != null ? address : path.toString();
	}
}
