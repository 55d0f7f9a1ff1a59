package unnamed;

import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.LineStripArray;

import geometry.ImperialUnits;
import geometry.Vec3;
import geometry.Vec3f;

/**
 * Builds arcs and their outlines.
 */
public final class ShapeFactory {

	private ShapeFactory() {
	}

	/**
	 * Makes the points of an arc round the centre, turning from the start direction towards the side one.
	 *
	 * @param pie      whether the centre comes first, so that the points outline a pie slice
	 * @param start    the direction the arc starts in
	 * @param side     a direction in the arc's plane, on the side the arc turns towards
	 * @param radius   the arc's radius
	 * @param degrees  the angle the arc spans
	 * @param segments the number of straight pieces it is made of
	 * @return the points, or null when the radius or the number of pieces is not positive or the
	 *         directions do not span a plane
	 */
	public static ImperialUnits[] createArc(ImperialUnits center, boolean pie, Vec3f start, Vec3f side,
			float radius, float degrees, int segments) {
		if (radius <= 0 || segments <= 0) {
			return null;
		}
		Vec3f u = new Vec3f(start);
		Vec3f v = new Vec3f(side);
		if (u.lengthSquared() == 0) {
			return null;
		}
		u.normalize();
		// the part of side perpendicular to start
		v.scaleAdd(-v.dot(u), u, v);
		if (v.lengthSquared() < 1e-12f) {
			return null;
		}
		v.normalize();
		ImperialUnits[] points = new ImperialUnits[segments + 1 + (pie ? 1 : 0)];
		int n = 0;
		if (pie) {
			points[n++] = new ImperialUnits(center);
		}
		double angle = Math.toRadians(degrees);
		for (int i = 0; i <= segments; i++) {
			double a = angle * i / segments;
			float c = (float) (radius * Math.cos(a));
			float s = (float) (radius * Math.sin(a));
			points[n++] = new ImperialUnits(center.x + c * u.x + s * v.x, center.y + c * u.y + s * v.y,
					center.z + c * u.z + s * v.z);
		}
		return points;
	}

	/**
	 * Makes the line through the points, in one colour.
	 *
	 * @param closed whether it returns to the first point
	 * @param lift   how far it is raised (along y) above the points, e.g. to keep an outline off its face
	 */
	public static Geometry createLine(ImperialUnits[] points, boolean closed, Vec3 color, float lift) {
		int count = points.length + (closed ? 1 : 0);
		LineStripArray line = new LineStripArray(count, GeometryArray.COORDINATES | GeometryArray.COLOR_3,
				new int[] { count });
		for (int i = 0; i < count; i++) {
			ImperialUnits p = points[i % points.length];
			line.setCoordinate(i, new ImperialUnits(p.x, p.y + lift, p.z));
			line.setColor(i, color);
		}
		return line;
	}
}
