package geometry;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * A point of the scene in double precision that places something, e.g. where a camera stands.
 */
public class Orientation extends Point3d {

	private static final long serialVersionUID = 1L;

	public Orientation() {
	}

	public Orientation(double x, double y, double z) {
		super(x, y, z);
	}

	public Orientation(Tuple3d p) {
		super(p);
	}

	public Orientation(Tuple3f p) {
		super(p);
	}
}
