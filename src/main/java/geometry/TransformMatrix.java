package geometry;

import org.jogamp.vecmath.Matrix4f;

/**
 * The placement of an exported solid: a {@link Matrix2} made from the item's single-precision transform.
 */
public class TransformMatrix extends Matrix2 {

	private static final long serialVersionUID = 1L;

	public TransformMatrix(Matrix4f m) {
		super(m);
	}
}
