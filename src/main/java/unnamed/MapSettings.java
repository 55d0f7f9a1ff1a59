package unnamed;

import java.util.List;
import java.util.Map;

public class MapSettings {

	public Context style;
	public DisplayLimits layer;
	public MapOptions options;
	public Region bounds;
	public Bounds provider;
	public Map<String,Profile> named;
	public Profile current;
	public List<MapItem> items;
	public MapItem selected;
	public int depth;
	public double scale;

}
