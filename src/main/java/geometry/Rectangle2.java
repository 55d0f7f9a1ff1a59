package geometry;

import org.jogamp.vecmath.Tuple4d;
import org.jogamp.vecmath.Vector4d;

/**
 * A rectangle of a plane as four doubles: x and y of its first corner, z and w of its second.
 */
public class Rectangle2 extends Vector4d {

	private static final long serialVersionUID = 1L;

	public Rectangle2(double x, double y, double z, double w) {
		super(x, y, z, w);
	}

	public Rectangle2(Tuple4d r) {
		super(r);
	}
}
