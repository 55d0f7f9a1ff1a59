package geometry;

import org.jogamp.vecmath.Matrix4d;

/**
 * A 4×4 matrix of doubles placing the scene: rotation, uniform scale and translation.
 */
public class Matrix2 extends Matrix4d {

	private static final long serialVersionUID = 1L;

	/** The identity. */
	public Matrix2() {
		setIdentity();
	}

	public Matrix2(Matrix4d m) {
		super(m);
	}

	public Matrix2(org.jogamp.vecmath.Matrix4f m) {
		super(m);
	}

	/** The matrix of the 16 values, row by row. */
	public Matrix2(double[] values) {
		super(values);
	}
}
