package unnamed;

import java.nio.file.Path;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import app.render.FormatSpec;
import geometry.AngleRange;

/** The settings of a point cloud index: where the points come from, where the index goes and how it is built. */
public class IndexConfig {
	public String name;
	public Date date;
	public IndexType indexType = IndexType.UNDEFINED;
	/** The .pts file, or the text file naming the point files */
	public Path sourceList;
	public List<SourceFile> sourceFiles;
	public Path outputDir;
	public Consumer<String> printer;
	public Block block = Block.XYZI;
	public FormatSpec format;
	/** Which kinds of points the index keeps */
	public PickOptions filter;
	/** Which source files are read (those whose path has a number) */
	public Predicate<SourceFile> pointFilter;
	/** The box to index; null for the box of the points */
	public BoundingBox bounds;
	public AngleRange angleRange;
	public double offset;
	public float pointDistance;
	public float minDistance;
	public int depthLimit;
	public int levelStep;
	public int stride = 1;
	public int gridLength;
	public int maxThreads = 1;
	public boolean compress;
	public boolean incremental;
	/** Nodes with more bytes than this get their own file rather than a place in the cache file */
	public long appendLimit;
	public long maxFileSize = Integer.MAX_VALUE;
	/** The highest altitude indexed for each station, by the station's key */
	public final java.util.Map<String, Integer> maxAltitudes = new java.util.HashMap<>();

	/** @return the highest altitude indexed for the station; 0 when none is set */
	public int getMaxAltitude(String key) {
		return maxAltitudes.getOrDefault(key, 0);
	}

	private int resolution;

	/** @param resolution the number of points along a node's edge for the display */
	public void setResolution(int resolution) {
		this.resolution = resolution;
	}

	public int getResolution() {
		return resolution;
	}
}
