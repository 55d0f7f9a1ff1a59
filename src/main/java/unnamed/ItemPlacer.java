package unnamed;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Places the items a model package is read into (see {@link PackageLoader}) in place of their groups: a run that
 * carries one ({@link Context#getBuilder()}) has the items put where it decides.
 */
public interface ItemPlacer {

	/**
	 * Places an item read from a package.
	 *
	 * @param entry    the entry of the group the item was read into
	 * @param flags    how the item is put into the project tree
	 * @param init     whether the item is made ready as it is placed
	 * @param size     the number of the item's points
	 * @param file     the package file
	 * @param archives the files of the package's archive by object id, or null
	 */
	void add(ClassInfo item, EntryData entry, Flags3 flags, boolean init, int size, File file,
			Map<String, List<ZipItem>> archives);
}
