package geometry;

import org.jogamp.vecmath.Point3f;

/**
 * A point of the scene in single precision that a scene object is placed at.
 */
public class Coordinates extends Point3f {

	private static final long serialVersionUID = 1L;

	public Coordinates() {
	}
}
