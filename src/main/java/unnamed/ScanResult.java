package unnamed;

import java.nio.file.Path;
import java.util.List;

/** The point sources found for an index: the files, the root of the drive they lie on and their points in all. */
public class ScanResult {
	public final List<SourceFile> sources;
	public final Path sourceRoot;
	public final long count;

	public ScanResult(List<SourceFile> sources, Path sourceRoot) {
		this.sources = sources;
		this.sourceRoot = sourceRoot;
		this.count = sources == null ? 0 : sources.stream().mapToLong(SourceFile::getPointCount).sum();
	}
}
