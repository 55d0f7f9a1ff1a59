package unnamed;

import java.util.List;
import java.util.Map;

public class MapSettings {

	public Context style;
	public DisplayLimits layer;
	public MapOptions options;
	public Bounds bounds;
	public Bounds provider;
	public Map<String,Profile> named;
	public Profile current;
	public List<MapItem> items;
	public MapItem selected;
	public int depth;
	public double scale;
	/** What the detection reached: the extent (cell units), the cells, the tiles by key and the first one. */
	public Extent extent;
	public List<Cell> cells;
	public Map<String, RouteBranch> branches;
	public RouteBranch rootBranch;
	/** The cell of the start point, the cells along a tile's side, the context searched, the preview shown. */
	public Cell originCell;
	public short cellSize;
	public Context context;
	public SceneItem preview;
	/** The outline found; null before the outline is traced or when none is found. */
	public DetectionResult result;

}
