package unnamed;

import java.util.List;

import geometry.Point3;
import geometry.Vector3;

/** How a patch of points bends away from the plane through one of its points. */
public final class Extents {

	private Extents() {
	}

	/**
	 * @param origin a point of the patch
	 * @param normal the normal of the patch's plane at the origin (unit length)
	 * @return x: how far the farthest point lies on the normal's side of the plane; y: how far the farthest
	 *         lies on the other side; z: the radius of the sphere through the origin, touching the plane there,
	 *         that reaches the patch's farthest point across and its depth on the other side (0 when the patch
	 *         does not reach behind the plane)
	 */
	public static Vector3 measure(Point3 origin, Vector3 normal, List<?> points) {
		double above = 0, below = 0, across = 0;
		for (Object o : points) {
			Element2 e = (Element2) o;
			double dx = e.getX() - origin.x, dy = e.getY() - origin.y, dz = e.getZ() - origin.z;
			double h = dx * normal.x + dy * normal.y + dz * normal.z;
			double lateral2 = dx * dx + dy * dy + dz * dz - h * h;
			above = Math.max(above, h);
			below = Math.max(below, -h);
			across = Math.max(across, lateral2);
		}
		double radius = below == 0 ? 0 : (across + below * below) / (2 * below);
		return new Vector3(above, below, radius);
	}

	/** @return 2 when the patch reaches farther on the normal's side than on the other, else 1 */
	public static int classify(double above, double below) {
		return above > below ? 2 : 1;
	}
}
