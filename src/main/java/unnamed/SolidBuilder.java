package unnamed;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.TriangleFanArray;
import org.jogamp.vecmath.Color4f;
import org.jogamp.vecmath.Vector3f;

import geometry.ImperialUnits;
import geometry.Point3;
import geometry.Vec3;

/**
 * Makes flat solids: circles and the discs they bound.
 */
public final class SolidBuilder {

	private SolidBuilder() {
	}

	/** @return the points of the circle round the frame's origin in its x-y plane, counter-clockwise about z */
	public static ImperialUnits[] createCircle(Bounds frame, double radius, int segments) {
		ImperialUnits[] points = new ImperialUnits[segments];
		for (int i = 0; i < segments; i++) {
			double a = 2 * Math.PI * i / segments;
			Point3 p = frame.toWorld(radius * Math.cos(a), radius * Math.sin(a), 0);
			points[i] = new ImperialUnits(p);
		}
		return points;
	}

	/**
	 * Makes the disc the rim bounds, as a fan of triangles from the rim's centre.
	 *
	 * @param rim          the points round it, counter-clockwise seen from its front
	 * @param doubleSided  whether its back is drawn too
	 * @param color        its colour
	 * @param transparency from 0 (opaque) to 1 (invisible), for appearances that blend
	 * @param pickable     whether picking finds it
	 */
	public static Shape3D createDisk(ImperialUnits[] rim, boolean doubleSided, Vec3 color, float transparency,
			Appearance appearance, boolean pickable) {
		int n = rim.length;
		ImperialUnits centre = new ImperialUnits();
		for (ImperialUnits p : rim) {
			centre.add(p);
		}
		centre.scale(1f / n);
		Vector3f normal = new Vector3f();
		if (n >= 2) {
			Vector3f a = new Vector3f(rim[0]);
			a.sub(centre);
			Vector3f b = new Vector3f(rim[n / 4 > 0 ? n / 4 : 1]);
			b.sub(centre);
			normal.cross(a, b);
			if (normal.lengthSquared() > 0) {
				normal.normalize();
			}
		}
		int sides = doubleSided ? 2 : 1;
		int fan = n + 2;
		int[] counts = new int[sides];
		java.util.Arrays.fill(counts, fan);
		TriangleFanArray disc = new TriangleFanArray(fan * sides,
				GeometryArray.COORDINATES | GeometryArray.NORMALS | GeometryArray.COLOR_4, counts);
		Color4f c = new Color4f(color.x, color.y, color.z, 1f - transparency);
		Vector3f back = new Vector3f(normal);
		back.negate();
		for (int side = 0; side < sides; side++) {
			int base = side * fan;
			disc.setCoordinate(base, centre);
			for (int i = 0; i <= n; i++) {
				// the back runs the other way round
				int k = side == 0 ? i % n : (n - i) % n;
				disc.setCoordinate(base + 1 + i, rim[k]);
			}
			for (int i = 0; i < fan; i++) {
				disc.setNormal(base + i, side == 0 ? normal : back);
				disc.setColor(base + i, c);
			}
		}
		Shape3D shape = new Shape3D(disc, appearance);
		shape.setPickable(pickable);
		return shape;
	}
}
