package geometry;

import org.jogamp.vecmath.Tuple2f;
import org.jogamp.vecmath.Vector2f;

/**
 * A vector of a plane in single precision: an offset or extent in pixels, a rotation as cosine and sine.
 */
public class Vector2 extends Vector2f {

	private static final long serialVersionUID = 1L;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		super(x, y);
	}

	public Vector2(Tuple2f v) {
		super(v);
	}
}
