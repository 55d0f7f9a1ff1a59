package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/**
 * A drawing on the image of an {@link AnnotationDialog}: an arrow, rectangle, circle or text. It is
 * placed by clicks (first point, then second point), in image pixels, and takes the dialog's colours,
 * thickness and text size while it is the active one.
 */
public abstract class Element3 {

	protected final AnnotationDialog owner;
	protected Color stroke;
	protected Color fill;
	protected int thickness;
	protected int fontSize;
	/** The first and second points placed; null until clicked. */
	protected Point2D start;
	protected Point2D end;
	/** Where the pointer was last seen; null when unknown. */
	protected Point2D pointer;

	protected Element3(AnnotationDialog owner) {
		this.owner = owner;
		update();
	}

	/** @return the tool that draws this */
	public abstract ToolType getType();

	/** @return whether the drawing is complete: both its points are placed */
	public boolean isValid() {
		return start != null && end != null;
	}

	/** @return the outline of the drawing in image pixels, null while nothing is placed */
	protected abstract Shape getShape();

	/** Draws the drawing on the graphics, which are in image pixels. */
	protected abstract void paint(Graphics2D g);

	/**
	 * Draws the drawing.
	 *
	 * @param transform from image pixels to the graphics' coordinates
	 * @param active whether to mark it as the one being edited (a dashed frame)
	 */
	public void draw(Graphics g, AffineTransform transform, boolean active) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.transform(transform);
		paint(g2);
		g2.dispose();
		Shape shape = getShape();
		if (active && shape != null) {
			Graphics2D frame = (Graphics2D) g.create();
			frame.setColor(Color.GRAY);
			frame.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] { 4, 4 }, 0));
			frame.draw(transform.createTransformedShape(shape.getBounds2D()));
			frame.dispose();
		}
	}

	/** @return the cursor the image shows while this tool is active */
	public int getCursorType() {
		return Cursor.CROSSHAIR_CURSOR;
	}

	/**
	 * Takes the colours, thickness and text size now chosen in the dialog, while it is being drawn or is chosen for
	 * editing; a finished drawing keeps its own.
	 */
	public void update() {
		if (end != null && !owner.reselectPending)
			return;
		stroke = owner.getStrokeColor();
		fill = owner.getFillColor();
		thickness = owner.getThickness();
		fontSize = owner.getFontSize();
	}

	/** @return whether something of the drawing is on the image */
	public boolean isAvailable() {
		return getShape() != null;
	}

	/** @return whether the pointer is on the drawing */
	public boolean isReady() {
		Shape shape = getShape();
		if (pointer == null || shape == null)
			return false;
		if (fill.getAlpha() > 0 && shape.contains(pointer))
			return true;
		return new BasicStroke(thickness + 8).createStrokedShape(shape).contains(pointer);
	}

	/** Makes this the drawing being edited: the dialog shows its colours, thickness and text size. */
	public void activate() {
		owner.setStrokeColor(stroke);
		owner.setFillColor(fill);
		owner.setThickness(thickness);
		owner.setFontSize(fontSize);
	}

	/** Follows the pointer, in image pixels. */
	public void setPosition(Point2D position) {
		pointer = position;
	}

	/** Takes a click: places the first point, then the second. */
	public void onClick(Point2D position) {
		place(position);
	}

	/** Fills the outline in the fill colour (when not clear) and draws it with the line. */
	protected void fillAndDraw(Graphics2D g, BasicStroke line) {
		Shape shape = getShape();
		if (shape == null)
			return;
		if (fill.getAlpha() > 0) {
			g.setColor(fill);
			g.fill(shape);
		}
		g.setColor(stroke);
		g.setStroke(line);
		g.draw(shape);
	}

	/** Places the first point, then the second. */
	protected void place(Point2D position) {
		if (start == null)
			start = position;
		else if (end == null)
			end = position;
	}

	/** @return the second point, or the pointer while the second point is not placed */
	protected Point2D endOrPointer() {
		return end != null ? end : pointer;
	}
}
