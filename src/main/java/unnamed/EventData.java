package unnamed;

import java.util.HashMap;

/** What a {@link DockTreeModel} tells its listeners: its properties by name. */
public class EventData extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;
}
