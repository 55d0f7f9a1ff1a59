package geometry;

import org.jogamp.vecmath.Matrix4d;

/**
 * A 4×4 matrix turning local axes into a frame's axes and moving them to its origin.
 */
public class RotationMatrix extends Matrix4d {

	private static final long serialVersionUID = 1L;

	/** The identity. */
	public RotationMatrix() {
		setIdentity();
	}
}
