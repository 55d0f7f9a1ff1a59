package unnamed;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;
import org.jogamp.vecmath.Vector3d;

/**
 * A frame placed by a single-precision origin and set by two axes, e.g. the plane a billboard faces the viewer in.
 */
public class BoundsBox extends Bounds {

	public void setOrigin(Tuple3f origin) {
		setOrigin(new Point3d(origin));
	}

	/**
	 * Sets the x axis along the first direction and the y axis along the second; z is x × y.
	 * The one not kept is made perpendicular to the other.
	 *
	 * @param keepY whether y is exactly the second direction, rather than x exactly the first
	 * @param local whether the directions are given in this frame's own axes rather than in the world's
	 */
	public void setAxes(Tuple3d xDirection, Tuple3d yDirection, boolean keepY, boolean local) {
		Vector3d x = direction(xDirection, local);
		Vector3d y = direction(yDirection, local);
		Vector3d z = new Vector3d();
		z.cross(x, y);
		if (z.lengthSquared() < 1e-24) {
			setAxis(x, false);
			return;
		}
		z.normalize();
		if (keepY) {
			x.cross(y, z);
		} else {
			y.cross(z, x);
		}
		set(x, y, z);
	}
}
