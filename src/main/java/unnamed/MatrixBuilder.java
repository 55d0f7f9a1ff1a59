package unnamed;

import geometry.Transform;

/**
 * Products of single-precision placements.
 */
public final class MatrixBuilder {

	private MatrixBuilder() {
	}

	/**
	 * Multiplies the placements in their order, left to right; null entries are skipped.
	 *
	 * @return the product, the identity when there is none
	 */
	public static Transform compose(Transform[] transforms) {
		return new Transform(MatrixAngles.compose(transforms));
	}
}
