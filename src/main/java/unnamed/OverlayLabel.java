package unnamed;

import java.awt.Graphics2D;

/**
 * Something drawn over the 3D view, in screen coordinates.
 */
public abstract class OverlayLabel {

	/** Draws the label over the view. */
	public abstract void paint(Graphics2D g);
}
