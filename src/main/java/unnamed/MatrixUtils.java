package unnamed;

import geometry.Transform;

import org.jogamp.vecmath.Matrix4f;

/** Helpers for the placement transforms of items. */
public final class MatrixUtils {

	private MatrixUtils() {
	}

	/** @return the placement of an item not yet placed: the identity */
	public static Transform defaultTransform() {
		return MatrixAngles.identity();
	}

	/** @return the inverse of the transform */
	public static Transform invert(Transform t) {
		Transform inverse = new Transform(t);
		inverse.invert();
		return inverse;
	}

	/** @return the product of the transforms, the first one leftmost */
	public static Transform multiply(Transform[] transforms) {
		Transform product = MatrixAngles.identity();
		for (Transform t : transforms) {
			product.mul(t);
		}
		return product;
	}

	/** @return x of the matrix times (x, y, z, w) */
	public static double transformX(double x, double y, double z, double w, Matrix4f m) {
		return m.m00 * x + m.m01 * y + m.m02 * z + m.m03 * w;
	}

	public static double transformY(double x, double y, double z, double w, Matrix4f m) {
		return m.m10 * x + m.m11 * y + m.m12 * z + m.m13 * w;
	}

	public static double transformZ(double x, double y, double z, double w, Matrix4f m) {
		return m.m20 * x + m.m21 * y + m.m22 * z + m.m23 * w;
	}
}
