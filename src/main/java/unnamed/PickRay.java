package unnamed;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Vector3d;

/**
 * A ray to pick the scene with: a start point and a direction.
 */
public class PickRay {

	public final Point3d origin;
	public final Vector3d direction;

	public PickRay(Tuple3d origin, Tuple3d direction) {
		this.origin = new Point3d(origin);
		this.direction = new Vector3d(direction);
	}

	/** @return the ray as Java3D picks with it */
	public org.jogamp.java3d.PickRay toPickShape() {
		return new org.jogamp.java3d.PickRay(origin, direction);
	}
}
