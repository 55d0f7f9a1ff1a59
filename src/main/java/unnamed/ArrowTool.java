package unnamed;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

/**
 * An arrow from the first point clicked to the second, with its head at the second.
 */
public class ArrowTool extends Element3 implements PointerTarget {

	public ArrowTool(AnnotationDialog owner) {
		super(owner);
	}

	@Override
	public ToolType getType() {
		return ToolType.ARROWS;
	}

	@Override
	protected Shape getShape() {
		Point2D to = endOrPointer();
		if (start == null || to == null)
			return null;
		return new Line2D.Double(start, to);
	}

	@Override
	protected void paint(Graphics2D g) {
		Point2D to = endOrPointer();
		if (start == null || to == null)
			return;
		double angle = Math.atan2(to.getY() - start.getY(), to.getX() - start.getX());
		double head = 4 * thickness + 6;
		// the line stops at the middle of the head so its end does not poke through the tip
		Point2D lineEnd = new Point2D.Double(to.getX() - Math.cos(angle) * head / 2,
				to.getY() - Math.sin(angle) * head / 2);
		g.setColor(stroke);
		g.setStroke(new BasicStroke(thickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g.draw(new Line2D.Double(start, lineEnd));
		Path2D.Double tip = new Path2D.Double();
		tip.moveTo(to.getX(), to.getY());
		tip.lineTo(to.getX() - head * Math.cos(angle - Math.PI / 7), to.getY() - head * Math.sin(angle - Math.PI / 7));
		tip.lineTo(to.getX() - head * Math.cos(angle + Math.PI / 7), to.getY() - head * Math.sin(angle + Math.PI / 7));
		tip.closePath();
		g.fill(tip);
	}
}

