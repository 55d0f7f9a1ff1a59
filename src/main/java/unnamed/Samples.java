package unnamed;

import java.util.List;

import geometry.Size2;

/** Sample point sets and plane geometry for fits and their tests. */
public final class Samples {

	/**
	 * Two segments of unit length crossing at their middles, along the x and the y axis: their end points as
	 * (x, y) offsets. A set symmetric about the origin, so a box built on it has its axes as principal axes.
	 */
	public static final List<Size2> intersectingSets = List.of(
			new Size2(0.5, 0.0), new Size2(-0.5, 0.0), new Size2(0.0, 0.5), new Size2(0.0, -0.5));

	private Samples() {
	}

	/** @return the centre of the circle through the three points (in their plane); null when they lie on a line */
	public static geometry.Point3 circumcenter(org.jogamp.vecmath.Tuple3f a, org.jogamp.vecmath.Tuple3f b,
			org.jogamp.vecmath.Tuple3f c) {
		org.jogamp.vecmath.Vector3d u = new org.jogamp.vecmath.Vector3d(b.x - a.x, b.y - a.y, b.z - a.z);
		org.jogamp.vecmath.Vector3d v = new org.jogamp.vecmath.Vector3d(c.x - a.x, c.y - a.y, c.z - a.z);
		org.jogamp.vecmath.Vector3d n = new org.jogamp.vecmath.Vector3d();
		n.cross(u, v);
		double nn = n.lengthSquared();
		if (nn < 1e-24) {
			return null;
		}
		// a + (|u|^2 (v x n) + |v|^2 (n x u)) / (2 |n|^2)
		org.jogamp.vecmath.Vector3d vn = new org.jogamp.vecmath.Vector3d(), nu = new org.jogamp.vecmath.Vector3d();
		vn.cross(v, n);
		nu.cross(n, u);
		vn.scale(u.lengthSquared());
		vn.scaleAdd(v.lengthSquared(), nu, vn);
		vn.scale(0.5 / nn);
		return new geometry.Point3(a.x + vn.x, a.y + vn.y, a.z + vn.z);
	}

	/** @return the signed distance of (x, y) from the circle round (cx, cy) of the radius: negative inside it */
	public static double distanceToCircle(double x, double y, double cx, double cy, double radius) {
		return Math.hypot(x - cx, y - cy) - radius;
	}
}
