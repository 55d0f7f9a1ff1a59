package geometry;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * A position of the scene in double precision: a camera, a look-at point, a box corner.
 */
public class Position2 extends Orientation {

	private static final long serialVersionUID = 1L;

	public Position2() {
	}

	public Position2(double x, double y, double z) {
		super(x, y, z);
	}

	public Position2(Tuple3d p) {
		super(p);
	}

	public Position2(Tuple3f p) {
		super(p);
	}
}
