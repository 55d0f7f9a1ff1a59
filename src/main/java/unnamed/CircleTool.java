package unnamed;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

/**
 * A circle around the first point clicked, through the second, filled in the fill colour (when not clear).
 */
public class CircleTool extends Element3 implements PointerTarget {

	public CircleTool(AnnotationDialog owner) {
		super(owner);
	}

	@Override
	public ToolType getType() {
		return ToolType.CIRCLES;
	}

	@Override
	protected Shape getShape() {
		Point2D to = endOrPointer();
		if (start == null || to == null)
			return null;
		double r = start.distance(to);
		return new Ellipse2D.Double(start.getX() - r, start.getY() - r, 2 * r, 2 * r);
	}

	@Override
	protected void paint(Graphics2D g) {
		fillAndDraw(g, new BasicStroke(thickness));
	}
}
