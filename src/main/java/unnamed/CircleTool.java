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
	public boolean isValid() {
		return start != null && end != null;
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
		Shape shape = getShape();
		if (shape == null)
			return;
		if (fill.getAlpha() > 0) {
			g.setColor(fill);
			g.fill(shape);
		}
		g.setColor(stroke);
		g.setStroke(new BasicStroke(thickness));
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
