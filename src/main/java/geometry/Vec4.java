package geometry;

import org.jogamp.vecmath.Vector4f;

/**
 * Four floats x, y, z and w, as a shader parameter takes them.
 */
public class Vec4 extends Vector4f {

	private static final long serialVersionUID = 1L;

	public Vec4() {
	}

	public Vec4(float x, float y, float z, float w) {
		super(x, y, z, w);
	}
}
