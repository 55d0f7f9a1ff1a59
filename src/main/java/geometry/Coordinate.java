package geometry;

import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Tuple3d;

/**
 * A point of a cloud in single precision, as the boxes of the fits hold them.
 */
public class Coordinate extends Point3f {

	private static final long serialVersionUID = 1L;

	public Coordinate(float x, float y, float z) {
		super(x, y, z);
	}

	public Coordinate(Tuple3d p) {
		super((float) p.x, (float) p.y, (float) p.z);
	}
}
