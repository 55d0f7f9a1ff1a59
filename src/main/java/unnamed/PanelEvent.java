package unnamed;

import java.util.EventObject;

/** A panel of a window was opened, closed, resized, moved or hidden. */
public class PanelEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	public PanelEvent(Object panel) {
		super(panel);
	}

	/** The values of the event, by key, e.g. the item it concerns. */
	private final Item properties = new Item();

	public Item getProperties() {
		return properties;
	}
}
