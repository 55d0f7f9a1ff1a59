package geometry;

import org.jogamp.vecmath.Tuple3d;

/**
 * A point of a cloud in single precision: a fitted point, a box corner or extent.
 */
public class FloatPoint extends Coordinate {

	private static final long serialVersionUID = 1L;

	public FloatPoint(float x, float y, float z) {
		super(x, y, z);
	}

	public FloatPoint(Tuple3d p) {
		super(p);
	}
}
