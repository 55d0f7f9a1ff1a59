/*
 * Measures the width and height of strings with the font and render context copied from a
 * Graphics2D at construction, so later font changes on that Graphics2D do not affect measurements.
 */
package unnamed;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

/**
 * Utility class to measure text dimensions for rendering.
 */
public class TextMeasurer {
	private Font font;
	private FontRenderContext fontRenderContext;

	public TextMeasurer(final Graphics2D g) {
		font = g.getFont();
		fontRenderContext = g.getFontRenderContext();
	}

	/**
	 * Font.getStringBounds gives logical bounds, so the height comes from the font's line metrics,
	 * not from the glyphs in the text.
	 */
	private Rectangle2D measureBounds(final String text) {
		return font.getStringBounds(text, fontRenderContext);
	}

	public double textWidth(final String text) {
		return measureBounds(text).getWidth();
	}

	public double textHeight(final String text) {
		return measureBounds(text).getHeight();
	}
}
