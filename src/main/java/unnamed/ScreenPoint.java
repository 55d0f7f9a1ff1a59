package unnamed;

import geometry.Point3;

import org.jogamp.vecmath.Tuple3d;

/**
 * The point where a pick ray meets a target, in world coordinates.
 */
public class ScreenPoint extends Point3 {

	private static final long serialVersionUID = 1L;

	public ScreenPoint(Tuple3d point) {
		super(point);
	}
}
