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

	/** The number of straight pieces the rim of a disc is made of. */
	private static final int DISC_SEGMENTS = 32;

	/**
	 * @param outline the points of a flat convex outline, in order
	 * @param normal  the side the face is to look to; null for the side the outline turns counter-clockwise about
	 * @return the face the outline bounds, as a fan of triangles from its first point; null for fewer than three points
	 */
	public static MeshFactory fromPoints(java.util.List<ImperialUnits> outline, org.jogamp.vecmath.Tuple3d normal) {
		if (outline == null || outline.size() < 3) {
			return null;
		}
		java.util.List<ImperialUnits> points = new java.util.ArrayList<>(outline);
		geometry.Vector3 own = PlaneMath.normalOf(points);
		if (normal != null && own != null && own.dot(new geometry.Vector3(normal)) < 0) {
			java.util.Collections.reverse(points);
		}
		int[] triangles = new int[3 * (points.size() - 2)];
		for (int i = 1; i < points.size() - 1; i++) {
			triangles[3 * (i - 1)] = 0;
			triangles[3 * (i - 1) + 1] = i;
			triangles[3 * (i - 1) + 2] = i + 1;
		}
		return new MeshFactory(points, triangles);
	}

	/** @return the rectangle of the sides (along the frame's x and y) centred on the frame's origin, facing along z */
	public static MeshFactory capsule(Bounds frame, double lengthU, double lengthV) {
		return fromPoints(frame.corners(0, 0, 0, lengthU, lengthV), null);
	}

	/** @return the disc of the radius round the frame's origin in its x-y plane, facing along z */
	public static MeshFactory disc(Bounds frame, double radius) {
		return fromPoints(java.util.Arrays.asList(SolidBuilder.createCircle(frame, radius, DISC_SEGMENTS)), null);
	}

	/**
	 * @param other  the frame of the far rectangle, turned to face the same way as this one ({@link Bounds#invert()})
	 * @param closed whether the two rectangles close the ends
	 * @return the solid joining the rectangle on the frame to the one on the other: its four sides (a tube through
	 *         an opening), and its ends when closed
	 */
	public static MeshFactory joinedCapsule(Bounds frame, double lengthU, double lengthV, Bounds other,
			double otherU, double otherV, boolean closed) {
		return join(frame.corners(0, 0, 0, lengthU, lengthV), other.corners(0, 0, 0, otherU, otherV), closed);
	}

	/**
	 * @param other  the frame of the far disc, turned to face the same way as this one ({@link Bounds#invert()})
	 * @param closed whether the two discs close the ends
	 * @return the solid joining the disc on the frame to the one on the other: its side (a tube), and its ends when closed
	 */
	public static MeshFactory joinedDisc(Bounds frame, double radius, Bounds other, double otherRadius,
			boolean closed) {
		return join(java.util.Arrays.asList(SolidBuilder.createCircle(frame, radius, DISC_SEGMENTS)),
				java.util.Arrays.asList(SolidBuilder.createCircle(other, otherRadius, DISC_SEGMENTS)), closed);
	}

	/** @return the side joining two rims of as many points, point i to point i, and their faces when closed */
	private static MeshFactory join(java.util.List<ImperialUnits> near, java.util.List<ImperialUnits> far, boolean closed) {
		int n = near.size();
		java.util.List<ImperialUnits> vertices = new java.util.ArrayList<>(near);
		vertices.addAll(far);
		int[] triangles = new int[6 * n + (closed ? 6 * (n - 2) : 0)];
		int t = 0;
		for (int i = 0; i < n; i++) {
			int j = (i + 1) % n;
			int[] quad = { i, j, n + j, i, n + j, n + i };
			System.arraycopy(quad, 0, triangles, t, 6);
			t += 6;
		}
		if (closed) {
			for (int i = 1; i < n - 1; i++) {
				// the near face looks back, the far one ahead
				int[] ends = { 0, i + 1, i, n, n + i, n + i + 1 };
				System.arraycopy(ends, 0, triangles, t, 6);
				t += 6;
			}
		}
		return new MeshFactory(vertices, triangles);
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
