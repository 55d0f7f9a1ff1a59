package geometry;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;
import org.jogamp.vecmath.Vector3f;

/**
 * A direction of the scene in single precision, e.g. an axis of a frame or a light's direction.
 */
public class Vec3f extends Vector3f {

	private static final long serialVersionUID = 1L;

	public Vec3f() {
	}

	public Vec3f(float x, float y, float z) {
		super(x, y, z);
	}

	public Vec3f(Tuple3f t) {
		super(t);
	}

	public Vec3f(Tuple3d t) {
		super(t);
	}
}
