package unnamed;

import java.util.ArrayList;

/**
 * The selection layer of the plan's chart: the row under the mouse, the row selected, the
 * stops highlighted, and the mouse event being handled by the drawing pass.
 */
public class PreviewSelection {

	public BaseRecord hovered;
	public BaseRecord selected;
	/** The record the overview was last moved to. */
	public BaseRecord selectedRecord;
	public ArrayList<Environment> highlighted = new ArrayList<>();
	/** The id of the mouse event (MouseEvent.MOUSE_PRESSED ...), 0 for none. */
	public int eventId;
	public int clickCount;
}
