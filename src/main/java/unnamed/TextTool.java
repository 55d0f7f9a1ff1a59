package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.KeyEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A text written where the user clicked (its top left corner), in the text colour on a box of the fill
 * colour (when not clear). It is typed while it is the active drawing; Enter starts a new line.
 */
public class TextTool extends Element3 implements PointerTarget {

	private static final FontRenderContext RENDER_CONTEXT = new FontRenderContext(null, true, true);

	private final StringBuilder text = new StringBuilder();
	/** Opacity of the whole drawing, in percent. */
	private int opacity = 100;

	public TextTool(AnnotationDialog owner) {
		super(owner);
	}

	/** Sets the text, its top left corner, its colour and the colour of the box behind it. */
	public void setup(String text, Point2D position, Color textColor, Color background) {
		this.text.setLength(0);
		this.text.append(text);
		this.start = position;
		this.stroke = textColor;
		this.fill = background;
	}

	/** @param opacity of the whole drawing, 0 (clear) to 100 (opaque) */
	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}

	@Override
	public ToolType getType() {
		return ToolType.TEXTS;
	}

	@Override
	public boolean isValid() {
		return start != null && text.length() > 0;
	}

	@Override
	public int getCursorType() {
		return Cursor.TEXT_CURSOR;
	}

	private Font font() {
		return new Font(Font.SANS_SERIF, Font.PLAIN, fontSize);
	}

	private int padding() {
		return Math.max(2, fontSize / 6);
	}

	@Override
	protected Shape getShape() {
		if (start == null)
			return null;
		Font font = font();
		String[] lines = text.toString().split("\n", -1);
		double width = 0;
		for (String line : lines)
			width = Math.max(width, font.getStringBounds(line, RENDER_CONTEXT).getWidth());
		double lineHeight = font.getLineMetrics("Xg", RENDER_CONTEXT).getHeight();
		int pad = padding();
		return new Rectangle2D.Double(start.getX(), start.getY(), width + 2 * pad, lines.length * lineHeight + 2 * pad);
	}

	@Override
	protected void paint(Graphics2D g) {
		Shape box = getShape();
		if (box == null)
			return;
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacity / 100f));
		if (fill.getAlpha() > 0) {
			g.setColor(fill);
			g.fill(box);
		}
		Font font = font();
		LineMetrics metrics = font.getLineMetrics("Xg", RENDER_CONTEXT);
		int pad = padding();
		g.setFont(font);
		g.setColor(stroke);
		float y = (float) start.getY() + pad + metrics.getAscent();
		for (String line : text.toString().split("\n", -1)) {
			g.drawString(line, (float) start.getX() + pad, y);
			y += metrics.getHeight();
		}
	}

	/**
	 * Types a key into the text once it is placed: a character is added, Backspace removes the last one,
	 * Enter starts a new line.
	 *
	 * @return whether the key was used
	 */
	public boolean handleKeyEvent(KeyEvent e) {
		if (start == null)
			return false;
		if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
			if (text.length() > 0)
				text.setLength(text.length() - 1);
			return true;
		}
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			text.append('\n');
			return true;
		}
		char c = e.getKeyChar();
		if (c == KeyEvent.CHAR_UNDEFINED || Character.isISOControl(c))
			return false;
		text.append(c);
		return true;
	}

	/** @return whether the pointer is on the text's box */
	@Override
	public boolean isReady() {
		Shape box = getShape();
		return pointer != null && box != null && box.contains(pointer);
	}

	/** Places the text; until something is typed, a click moves it. */
	@Override
	public void onClick(Point2D position) {
		if (!isValid())
			start = position;
	}
}
