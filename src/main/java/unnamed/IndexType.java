package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Point3d;

/** What an index is made from (point files) or what kind of index a file is. */
public enum IndexType {
	UNDEFINED,
	/** One .pts point file: the config's source list. */
	PTS,
	/** A text file naming the point files, one path a line: the config's source list. */
	LOCATORS,
	/** The point files the config lists as its source files. */
	E57,
	OCTREE_INDEX,
	FLAT_INDEX,
	OCTREE_INDEX_NOTCONCAT;

	/** @return the point files to index; empty for the kinds that are indexes themselves */
	public List<SourceFile> listSources(PointCloudIndexer indexer, IndexConfig config) {
		List<SourceFile> sources = new ArrayList<>();
		switch (this) {
		case PTS:
			if (config.sourceList != null && Files.isRegularFile(config.sourceList))
				sources.add(new SourceFile(config.sourceList.toFile(), indexer.indexOfPath(config.sourceList.toString())));
			break;
		case LOCATORS:
			if (config.sourceList == null || !Files.isRegularFile(config.sourceList))
				break;
			try {
				Path base = config.sourceList.toAbsolutePath().getParent();
				for (String line : Files.readAllLines(config.sourceList)) {
					if (line.isBlank())
						continue;
					File file = base.resolve(line.trim()).toFile();
					SourceFile source = new SourceFile(file, file.isFile() ? indexer.indexOfPath(file.getAbsolutePath()) : -1);
					if (file.isFile() && (config.pointFilter == null || config.pointFilter.test(source))) {
						sources.add(source);
					} else {
						Log.logger.warn(file);
					}
				}
			} catch (IOException e) {
				Log.logger.error(Log.describe(e));
			}
			break;
		case E57:
			if (config.sourceFiles != null)
				sources.addAll(config.sourceFiles);
			break;
		default:
			break;
		}
		return sources;
	}

	/** @return the box of all points of the sources (every stride-th point) */
	public BoundingBox computeBounds(List<SourceFile> sources, IndexConfig config) {
		BoundingBox box = new BoundingBox();
		int stride = Math.max(1, config.stride);
		for (SourceFile source : sources) {
			long[] n = { 0 };
			try {
				source.read(p -> {
					if (n[0]++ % stride == 0)
						box.add(new Point3d(p[0], p[1], p[2]));
				});
			} catch (IOException e) {
				Log.logger.error(Log.describe(e));
			}
		}
		return box;
	}
}
