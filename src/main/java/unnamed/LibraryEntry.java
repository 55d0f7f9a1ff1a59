package unnamed;

/**
 * A file of the image library, by its path in the library folder: the entry a picker opens on and chooses from.
 * The empty path is the library itself.
 */
public final class LibraryEntry {

	private final String path;

	public LibraryEntry(String path) {
		this.path = path;
	}

	/** @return the path of the file in the library folder, as the library's nodes keep it */
	public String getPath() {
		return path;
	}
}
