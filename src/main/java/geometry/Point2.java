package geometry;

import org.jogamp.vecmath.Point2d;

/**
 * A point of a plane, in double precision: a pixel of a view, a place on a map.
 */
public class Point2 extends Point2d {

	private static final long serialVersionUID = 1L;

	public Point2(double x, double y) {
		super(x, y);
	}
}
