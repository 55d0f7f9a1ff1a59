/*
 * Builds an annotation rectangle from the start corner and the point endOrPointer gives, drawn
 * with square caps and mitred joins at the element's thickness.
 */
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
	protected Shape getShape() {
		Point2D to = endOrPointer();
		if (start == null || to == null)
			return null;
		Rectangle2D.Double r = new Rectangle2D.Double();
		// The corners may come in any order: start (10, 20) and to (4, 5) give x 4, y 5, width 6,
		// height 15.
		r.setFrameFromDiagonal(start, to);
		return r;
	}

	@Override
	protected void paint(Graphics2D g) {
		fillAndDraw(g, new BasicStroke(thickness, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
	}
}
