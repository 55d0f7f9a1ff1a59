package unnamed;

import geometry.Position2;

import java.util.List;

/**
 * One cylinder detection to run: a seed on the points of the sources, and how the result is named and stored.
 */
public class DetectionJob {

	/** The point sources searched. */
	public List<Element2> sources;
	/** Where the search starts, in the context's frame. */
	public Position2 seed;
	public Context context;
	/** Whether only the points of the filter count, and the level of detail searched. */
	public boolean filtered;
	public int level;
	/** Where the debug files go; null for none. */
	public String outputDirectory;
	/** The options of the detection: a text of "-key value" pairs, or null. */
	public Object options;
	/** The group the result is added to; null for the active one. */
	public EntryData entry;
	/** The name pattern of the result (its {0} is the diameter); null for a plain numbered name. */
	public String label;
}
