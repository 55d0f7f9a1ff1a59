package unnamed;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A rectangle between the two corners clicked, filled in the fill colour (when not clear).
 */
public class RectangleTool extends Element3 implements PointerTarget {

	public RectangleTool(AnnotationDialog owner) {
		super(owner);
	}

	@Override
	public ToolType getType() {
		return ToolType.RECTANGLES;
	}

	@Override
	public boolean isValid() {
		return start != null && end != null;
	}

	@Override
	protected Shape getShape() {
		Point2D to = endOrPointer();
		if (start == null || to == null)
			return null;
		Rectangle2D.Double r = new Rectangle2D.Double();
		r.setFrameFromDiagonal(start, to);
		return r;
	}

	@Override
	protected void paint(Graphics2D g) {
		Shape shape = getShape();
		if (shape == null)
			return;
		if (fill.getAlpha() > 0) {
			g.setColor(fill);
			g.fill(shape);
		}
		g.setColor(stroke);
		g.setStroke(new BasicStroke(thickness, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
		g.draw(shape);
	}

	@Override
	public void setPosition(Point2D position) {
		pointer = position;
	}

	@Override
	public void onClick(Point2D position) {
		place(position);
	}
}
