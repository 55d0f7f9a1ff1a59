package unnamed;

import java.awt.Color;
import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

/**
 * Where and how a loader puts what it reads into the project.
 */
public class LoadSettings {

	/** the entry of the project the model goes under; null when there is none to load into */
	public EntryData entry;

	/** the group the loaded groups join; null for a new one */
	public BodyItem parent;

	/** whether the loaded items are made ready (their geometry built) as they are read */
	public boolean init;

	/** the colour of the loaded items that have none */
	public Color color;

	/** how the loaded items are added */
	public Flags3 flags;

	/** the file the model was read from */
	public Path path;

	/** the most items read */
	public int limit = Integer.MAX_VALUE;

	/** whether the project's builder places the items */
	public boolean useBuilder;

	/** the archive the model came in, or null */
	public File archiveFile;

	/** the archive's entries by object id, or null */
	public Map<String, List<ZipItem>> archives;

	public LoadSettings() {
	}

	public LoadSettings(LoadSettings other) {
		entry = other.entry;
		parent = other.parent;
		init = other.init;
		color = other.color;
		flags = other.flags;
		path = other.path;
		limit = other.limit;
		useBuilder = other.useBuilder;
		archiveFile = other.archiveFile;
		archives = other.archives;
	}
}
