package geometry;

import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * A point of the scene in single precision, as Java3D geometry stores it (despite its name, in metres).
 */
public class ImperialUnits extends Point3f {

	private static final long serialVersionUID = 1L;

	public ImperialUnits() {
	}

	public ImperialUnits(float x, float y, float z) {
		super(x, y, z);
	}

	public ImperialUnits(Tuple3f p) {
		super(p);
	}

	public ImperialUnits(Tuple3d p) {
		super(p);
	}

	/** @return the point's place on the ground plane: x across */
	public float planeX() {
		return x;
	}

	/** @return the point's place on the ground plane: z along (y is the height) */
	public float planeY() {
		return z;
	}
}
