package geometry;

import org.jogamp.vecmath.Matrix3d;

/**
 * A 3×3 matrix of doubles: the rotation of a placement.
 */
public class Matrix3 extends Matrix3d {

	private static final long serialVersionUID = 1L;

	/** The zero matrix; callers set it, e.g. with setIdentity(). */
	public Matrix3() {
	}

	public Matrix3(Matrix3d m) {
		super(m);
	}
}
