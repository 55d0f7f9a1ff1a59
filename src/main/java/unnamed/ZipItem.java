package unnamed;

import java.nio.file.Path;
import java.util.zip.ZipEntry;

/**
 * An entry of a model archive, with its name relative to the folder of the object it belongs to.
 */
public class ZipItem {

	final ZipEntry entry;

	final Path name;

	public ZipItem(ZipEntry entry, Path name) {
		this.entry = entry;
		this.name = name;
	}
}
