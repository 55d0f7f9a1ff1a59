package geometry;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Point3d;

/**
 * A 4×4 matrix of floats placing an object: rotation, scale and translation.
 */
public class Transform extends Matrix4f {

	private static final long serialVersionUID = 1L;

	public Transform() {
	}

	public Transform(Matrix4d m) {
		super(m);
	}

	public Transform(Matrix4f m) {
		super(m);
	}

	/** Transforms the point in place, in double precision. */
	public void transform(Point3d point) {
		new Matrix4d(this).transform(point);
	}
}
