/*
 * A scene point in double precision whose constructors only pass on to Point3d: zero, three
 * values, or a copy of a double or float tuple.
 */
package geometry;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * A point of the scene, in double precision.
 */
public class Point3 extends Point3d {

	private static final long serialVersionUID = 1L;

	public Point3() {
	}

	public Point3(double x, double y, double z) {
		super(x, y, z);
	}

	public Point3(Tuple3d p) {
		super(p);
	}

	public Point3(Tuple3f p) {
		super(p);
	}
}
