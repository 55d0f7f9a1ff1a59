package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** The paths of an index's source files, each once, numbered in the order they came. */
public class PathRegistry {

	static final String FILE_NAME = "paths.txt";

	private final List<String> paths = new ArrayList<>();
	private final IndexConfig config;
	private final boolean relative;

	/** @param relative whether the paths are saved relative to the output folder */
	public PathRegistry(IndexConfig config, boolean relative) {
		this.config = config;
		this.relative = relative;
	}

	public synchronized void add(String path) {
		if (!paths.contains(path))
			paths.add(path);
	}

	public synchronized int indexOf(String path) {
		return paths.indexOf(path);
	}

	public synchronized int size() {
		return paths.size();
	}

	/** Writes the paths, one a line, to the folder. */
	public synchronized void save(Path dir) throws IOException {
		Files.createDirectories(dir);
		List<String> lines = new ArrayList<>();
		for (String p : paths)
			lines.add(relative ? dir.relativize(Path.of(p)).toString() : p);
		Files.write(dir.resolve(FILE_NAME), lines);
	}
}
