package geometry;

import org.jogamp.vecmath.Point2d;

/**
 * A point on the canvas, in pixels from its top left corner.
 */
public class AngleRange extends Point2d {

	private static final long serialVersionUID = 1L;

	/** A pair (0, 0), to be set. */
	public AngleRange() {
	}

	public AngleRange(double x, double y) {
		super(x, y);
	}
}
