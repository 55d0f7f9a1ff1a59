package unnamed;

import java.util.List;

import org.jogamp.vecmath.Tuple3f;

import geometry.Vector3;

/**
 * The plane of an outline.
 */
public final class PlaneMath {

	private PlaneMath() {
	}

	/**
	 * @param points the outline's points in order (closed: the last joins the first)
	 * @return the unit normal of the outline by Newell's sum, pointing to the side it turns counter-clockwise
	 *         about; null for fewer than three points or points along a line
	 */
	public static Vector3 normalOf(List<? extends Tuple3f> points) {
		if (points == null || points.size() < 3) {
			return null;
		}
		Vector3 n = new Vector3();
		for (int i = 0; i < points.size(); i++) {
			Tuple3f a = points.get(i), b = points.get((i + 1) % points.size());
			n.x += ((double) a.y - b.y) * ((double) a.z + b.z);
			n.y += ((double) a.z - b.z) * ((double) a.x + b.x);
			n.z += ((double) a.x - b.x) * ((double) a.y + b.y);
		}
		if (n.lengthSquared() < 1e-24) {
			return null;
		}
		n.normalize();
		return n;
	}
}
