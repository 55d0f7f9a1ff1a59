package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * A line of text drawn over the 3D view at a fixed screen position.
 */
public class TextOverlay extends OverlayLabel {

	private final String text;
	private final int x;
	private final int y;
	private Color color = Color.white;

	/** @param x the left of the text, y its baseline, in pixels from the view's top left */
	public TextOverlay(String text, int x, int y) {
		this.text = text;
		this.x = x;
		this.y = y;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	@Override
	public void paint(Graphics2D g) {
		g.setColor(color);
		g.drawString(text, x, y);
	}

	@Override
	public String toString() {
		return text;
	}
}
