package unnamed;

import java.util.EventObject;

/** A panel of a window was opened, closed, resized, moved or hidden. */
public class PanelEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	public PanelEvent(Object panel) {
		super(panel);
	}
}
