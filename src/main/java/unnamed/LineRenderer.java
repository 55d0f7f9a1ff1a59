package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;

import org.jogamp.java3d.Canvas3D;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.View;
import org.jogamp.vecmath.Point2d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Vector3d;

/**
 * Draws scene lines and markers with Java2D over the canvas, e.g. outlines painted after the 3D frame.
 */
public final class LineRenderer {

	private LineRenderer() {
	}

	/** An opaque predicate of the obfuscator: null, which keeps callers on their normal path. */
	public static SpecialMap[] getSpecialMaps() {
		return null;
	}

	/**
	 * Draws the scene line from p to q, with its label (if any) at q.
	 *
	 * @param width the line's width in scene units (metres), at least one pixel
	 */
	public static void drawLine(Tuple3d p, Tuple3d q, double width, Color color, Condition canvas,
			Graphics2D graphics, String label) {
		Canvas3D c = (Canvas3D) canvas;
		Point2d from = toPixel(c, p);
		Point2d to = toPixel(c, q);
		if (from == null || to == null) {
			return;
		}
		graphics.setColor(color);
		graphics.setStroke(new BasicStroke((float) Math.max(1.0, pixels(c, p, width)), BasicStroke.CAP_ROUND,
				BasicStroke.JOIN_ROUND));
		graphics.draw(new Line2D.Double(from.x, from.y, to.x, to.y));
		if (label != null && !label.isEmpty()) {
			graphics.drawString(label, (float) to.x + 4, (float) to.y - 4);
		}
	}

	/** Draws the scene line from p to q without a label. */
	public static void drawPlainLine(Tuple3d p, Tuple3d q, double width, Color color, Condition canvas,
			Graphics2D graphics) {
		drawLine(p, q, width, color, canvas, graphics, null);
	}

	/**
	 * Draws a round marker centred on the canvas point (x, y); z (the depth) does not change it.
	 *
	 * @param size      the marker's diameter in pixels
	 * @param colorKey  the key the colour was chosen by
	 * @param filled    whether the disc is filled, rather than only outlined
	 * @param smaller   whether it is drawn at two thirds of its size
	 * @param composite how it is blended onto the picture; null keeps the graphics' own
	 */
	public static void drawMarker(double x, double y, double z, int size, Holder holder, Graphics2D graphics,
			Object colorKey, Color color, boolean filled, boolean smaller, Composite composite) {
		double d = smaller ? size * 2.0 / 3.0 : size;
		Composite before = graphics.getComposite();
		if (composite != null) {
			graphics.setComposite(composite);
		}
		Ellipse2D disc = new Ellipse2D.Double(x - d / 2, y - d / 2, d, d);
		graphics.setColor(color);
		if (filled) {
			graphics.fill(disc);
		}
		graphics.setStroke(new BasicStroke(1f));
		graphics.setColor(filled ? color.darker() : color);
		graphics.draw(disc);
		graphics.setComposite(before);
	}

	/** @return the canvas pixel the scene point shows at, or null when it is behind the eye */
	static Point2d toPixel(Canvas3D canvas, Tuple3d point) {
		Transform3D toPlate = new Transform3D();
		canvas.getVworldToImagePlate(toPlate);
		Point3d p = new Point3d(point);
		toPlate.transform(p);
		if (canvas.getView() == null || canvas.getView().getProjectionPolicy() != View.PARALLEL_PROJECTION) {
			// the image plate is z = 0; project through the eye
			Point3d eye = new Point3d();
			canvas.getCenterEyeInImagePlate(eye);
			double depth = eye.z - p.z;
			if (depth <= 0) {
				return null;
			}
			double f = eye.z / depth;
			p.set(eye.x + (p.x - eye.x) * f, eye.y + (p.y - eye.y) * f, 0);
		} else {
			p.z = 0;
		}
		Point2d pixel = new Point2d();
		canvas.getPixelLocationFromImagePlate(p, pixel);
		return pixel;
	}

	/** @return how many pixels the length (metres) spans across the view at the point */
	private static double pixels(Canvas3D canvas, Tuple3d point, double length) {
		Transform3D toWorld = new Transform3D();
		canvas.getImagePlateToVworld(toWorld);
		Vector3d across = new Vector3d(1, 0, 0);
		toWorld.transform(across);
		across.normalize();
		Point3d other = new Point3d(point);
		other.scaleAdd(length, across, other);
		Point2d a = toPixel(canvas, point);
		Point2d b = toPixel(canvas, other);
		return a == null || b == null ? 0 : a.distance(b);
	}
}
