package unnamed;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;

import geometry.Matrix2;

/**
 * Products of placement matrices.
 */
public final class MatrixAngles {

	private MatrixAngles() {
	}

	/**
	 * Multiplies the matrices in their order, left to right; null entries are skipped.
	 *
	 * @param matrices {@link Matrix4d}s and {@link Matrix4f}s
	 * @return the product, the identity when there is none
	 */
	public static Matrix2 compose(Object[] matrices) {
		Matrix2 product = new Matrix2();
		for (Object matrix : matrices) {
			if (matrix instanceof Matrix4d) {
				product.mul((Matrix4d) matrix);
			} else if (matrix instanceof Matrix4f) {
				product.mul(new Matrix4d((Matrix4f) matrix));
			} else if (matrix != null) {
				throw new IllegalArgumentException(matrix.getClass().getName());
			}
		}
		return product;
	}

	/**
	 * Multiplies the matrices in their order, left to right; null entries are skipped.
	 *
	 * @return the product, the identity when there is none
	 */
	public static Matrix2 multiply(Matrix2... matrices) {
		return compose(matrices);
	}
}
