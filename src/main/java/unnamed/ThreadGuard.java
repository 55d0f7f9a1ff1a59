package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import geometry.ImperialUnits;

/**
 * Drawing and icon helpers.
 */
public class ThreadGuard {

	private ThreadGuard() {
	}

	/**
	 * Draws a bar of a chart and tells whether the bounds' point lies in it.
	 *
	 * @param paint         whether to draw; else only the test is made
	 * @param corner        the top left corner of the bar
	 * @param mode          filled, or filled and outlined
	 * @param stroke        the stroke of the fill's edge, or null for none
	 * @param outlineStroke the stroke of the outline
	 * @param composite     how the fill is blended, or null to paint it over
	 * @param outlineComposite how the outline is blended, or null to paint it over
	 */
	public static boolean drawShape(boolean paint, geometry.Bounds bounds, java.awt.Graphics2D g,
			geometry.AngleRange corner, int width, int height, FillMode mode, java.awt.Color fill,
			java.awt.Color outline, java.awt.Stroke stroke, java.awt.Stroke outlineStroke,
			java.awt.Composite composite, java.awt.Composite outlineComposite) {
		java.awt.geom.Rectangle2D bar = new java.awt.geom.Rectangle2D.Double(corner.x, corner.y, width, height);
		if (paint && g != null) {
			java.awt.Composite previousComposite = g.getComposite();
			java.awt.Stroke previousStroke = g.getStroke();
			if (composite != null)
				g.setComposite(composite);
			g.setColor(fill);
			g.fill(bar);
			if (stroke != null) {
				g.setStroke(stroke);
				g.draw(bar);
			}
			g.setComposite(outlineComposite != null ? outlineComposite : previousComposite);
			if (mode == FillMode.FILLED_AND_HEDGE && outlineStroke != null) {
				g.setColor(outline);
				g.setStroke(outlineStroke);
				g.draw(bar);
			}
			g.setComposite(previousComposite);
			g.setStroke(previousStroke);
		}
		return bounds != null && bounds.contains(bar.getX(), bar.getY(), bar.getWidth(), bar.getHeight());
	}

	/** @return the height of the text's line in the font, in pixels */
	public static float measureText(java.awt.Graphics2D g, String text, java.awt.Font font) {
		return g.getFontMetrics(font).getLineMetrics(text, g).getAscent();
	}

	/**
	 * Draws a line of text with its baseline's left end at the point, in the transform.
	 *
	 * @param outlined     whether the letters are outlined in the outline colour
	 * @param outlineWidth the width of the outline
	 * @param alpha        the opacity of the text, 0 to 1
	 */
	public static void drawText(java.awt.Graphics2D g, String text, geometry.AngleRange at, java.awt.Font font,
			boolean outlined, java.awt.Color color, java.awt.Color outlineColor, float outlineWidth, float alpha,
			java.awt.geom.AffineTransform transform) {
		java.awt.Graphics2D g2 = (java.awt.Graphics2D) g.create();
		g2.transform(transform);
		g2.setComposite(java.awt.AlphaComposite.getInstance(java.awt.AlphaComposite.SRC_OVER,
				Math.max(0.0F, Math.min(1.0F, alpha))));
		g2.setFont(font);
		if (outlined) {
			java.awt.Shape shape = font.createGlyphVector(g2.getFontRenderContext(), text)
					.getOutline((float) at.x, (float) at.y);
			g2.setColor(outlineColor);
			g2.setStroke(new java.awt.BasicStroke(outlineWidth));
			g2.draw(shape);
		}
		g2.setColor(color);
		g2.drawString(text, (float) at.x, (float) at.y);
		g2.dispose();
	}

	/** Obfuscator predicate: null on the normal path. */
	public static Registry2[] getRegistries() {
		return null;
	}

	/**
	 * Loads a raster image as an icon that fits a square of {@code size} pixels.
	 *
	 * @return the icon; an empty icon if the image cannot be read
	 */
	public static ImageIcon loadImageIcon(URL url, int size) {
		BufferedImage image = null;
		try {
			image = ImageIO.read(url);
		} catch (IOException e) {
			Log.logger.error("Cannot read image " + url + ": " + e.getMessage());
		}
		if (image == null) {
			return new ImageIcon();
		}
		double scale = (double) size / Math.max(image.getWidth(), image.getHeight());
		int width = Math.max(1, (int) Math.round(image.getWidth() * scale));
		int height = Math.max(1, (int) Math.round(image.getHeight() * scale));
		return new ImageIcon(ImageIo.scale(image, width, height));
	}

	/**
	 * Writes a point as the result table shows it: "x, y, z" in world coordinates.
	 *
	 * @param layer the layer the point lies on; its placement moves the point; null for none
	 * @param settings the view settings the table is shown with
	 */
	/**
	 * Draws a square handle of the size (pixels) at the world point: filled with fill, edged with edge.
	 *
	 * @param filled whether it is filled
	 * @param edged  whether it is edged
	 */
	public static void drawHandle(geometry.Position2 at, int size, Condition canvas, java.awt.Graphics2D g,
			java.awt.Color fill, java.awt.Color edge, boolean filled, boolean edged, java.awt.Composite composite) {
		geometry.AngleRange p = canvas.toScreen(at);
		int x = (int) Math.round(p.x) - size / 2, y = (int) Math.round(p.y) - size / 2;
		java.awt.Composite before = g.getComposite();
		if (composite != null)
			g.setComposite(composite);
		if (filled) {
			g.setColor(fill);
			g.fillRect(x, y, size, size);
		}
		if (edged) {
			g.setColor(edge);
			g.drawRect(x, y, size, size);
		}
		g.setComposite(before);
	}

	/**
	 * Draws the text beside the world point, dx, dy pixels off it and padded by pad pixels, on the background
	 * colour (null: none) in the text colour (null: the graphics' own).
	 */
	public static void drawLabel(geometry.Position2 at, String text, boolean shadow, boolean boxed, java.awt.Color text2,
			java.awt.Color background, int dx, int dy, int pad, java.awt.Font font, Condition canvas, java.awt.Graphics2D g,
			boolean antialias) {
		geometry.AngleRange p = canvas.toScreen(at);
		if (font != null)
			g.setFont(font);
		java.awt.FontMetrics m = g.getFontMetrics();
		int x = (int) Math.round(p.x) + dx + pad, y = (int) Math.round(p.y) + dy - pad;
		if (antialias)
			g.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		if (boxed && background != null) {
			g.setColor(background);
			g.fillRect(x - pad, y - m.getAscent() - pad, m.stringWidth(text) + 2 * pad, m.getHeight() + 2 * pad);
		}
		if (shadow) {
			g.setColor(java.awt.Color.BLACK);
			g.drawString(text, x + 1, y + 1);
		}
		g.setColor(text2 != null ? text2 : java.awt.Color.WHITE);
		g.drawString(text, x, y);
	}

	public static String format(ImperialUnits point, Layer layer, Item settings) {
		ImperialUnits world = new ImperialUnits(point);
		if (layer != null) {
			Transformer2.getPlacement(layer).transform(world);
		}
		return CollectionUtils.format(world.x) + ", " + CollectionUtils.format(world.y) + ", " + CollectionUtils.format(world.z);
	}
}
