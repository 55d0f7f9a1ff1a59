package unnamed;

import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.IndexedTriangleArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.Appearance;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3f;

/**
 * Makes the solid shapes of the handles by name: {@link #TORUS} and {@link #SPHERE}.
 */
public final class ShapeBuilder {

	/** A ring of radius 1 round the y axis, its tube of radius {@link #TUBE_RADIUS}. */
	public static final String TORUS = "torus";
	/** A sphere of radius 1 round the origin. */
	public static final String SPHERE = "sphere";

	static final double TUBE_RADIUS = 0.08;

	private static final int AROUND = 64;
	private static final int ACROSS = 16;

	private ShapeBuilder() {
	}

	/**
	 * @param name {@link #TORUS} or {@link #SPHERE}
	 * @return the shape's geometry (triangles with normals)
	 */
	public static Geometry load(String name) {
		if (TORUS.equals(name)) {
			return mesh(AROUND, ACROSS, true, (u, v, p, n) -> {
				// u round the y axis, v round the tube
				double cu = Math.cos(u), su = Math.sin(u), cv = Math.cos(v), sv = Math.sin(v);
				n.set((float) (cv * cu), (float) sv, (float) (cv * su));
				p.set((1 + TUBE_RADIUS * cv) * cu, TUBE_RADIUS * sv, (1 + TUBE_RADIUS * cv) * su);
			});
		}
		if (SPHERE.equals(name)) {
			return mesh(AROUND, AROUND / 2, false, (u, v, p, n) -> {
				// u round the y axis, v from the south pole (v = 0) to the north (v = pi)
				double su = Math.sin(u), cu = Math.cos(u), sv = Math.sin(v), cv = Math.cos(v);
				n.set((float) (sv * cu), (float) -cv, (float) (sv * su));
				p.set(n.x, n.y, n.z);
			});
		}
		throw new IllegalArgumentException(name);
	}

	/** @return a shape of the geometry of {@link #load(String)} and the appearance */
	public static Shape3D createShape(Object geometry, Appearance appearance) {
		return new Shape3D((Geometry) geometry, appearance);
	}

	/** Gives the shape the geometry of {@link #load(String)}. */
	public static void setGeometry(Shape3D shape, Object geometry) {
		shape.setGeometry((Geometry) geometry);
	}

	/** A point and its normal for the parameters (u, v). */
	private interface Surface {
		void at(double u, double v, Point3d point, Vector3f normal);
	}

	/**
	 * @param closedAcross whether v runs round a full turn (0 to 2 pi) rather than half of one (0 to pi)
	 * @return the triangles of the surface, u running round a full turn
	 */
	private static Geometry mesh(int around, int across, boolean closedAcross, Surface surface) {
		int columns = around + 1;
		int rows = across + 1;
		IndexedTriangleArray triangles = new IndexedTriangleArray(columns * rows,
				GeometryArray.COORDINATES | GeometryArray.NORMALS, around * across * 6);
		Point3d p = new Point3d();
		Vector3f n = new Vector3f();
		double vSpan = closedAcross ? 2 * Math.PI : Math.PI;
		for (int j = 0; j < rows; j++) {
			for (int i = 0; i < columns; i++) {
				surface.at(2 * Math.PI * i / around, vSpan * j / across, p, n);
				triangles.setCoordinate(j * columns + i, p);
				triangles.setNormal(j * columns + i, n);
			}
		}
		int k = 0;
		for (int j = 0; j < across; j++) {
			for (int i = 0; i < around; i++) {
				int a = j * columns + i, b = a + 1, c = a + columns, d = c + 1;
				// counter-clockwise seen from outside
				int[] quad = { a, c, b, b, c, d };
				for (int index : quad) {
					triangles.setCoordinateIndex(k, index);
					triangles.setNormalIndex(k, index);
					k++;
				}
			}
		}
		return triangles;
	}
	/**
	 * The points of a fan: the apex, then an arc of the given radius from the apex around the axis.
	 *
	 * @param closed whether the apex is given again at the end
	 * @param direction the middle direction of the arc
	 * @param side the axis the arc turns about
	 * @param halfAngle half the arc's angle, radians
	 * @param segments the arc's segments
	 */
	public static geometry.ImperialUnits[] buildStrip(geometry.ImperialUnits apex, boolean closed, geometry.Vec3f direction,
			geometry.Vec3f side, float halfAngle, float radius, int segments) {
		if (segments < 1 || direction.length() == 0 || side.length() == 0)
			return null;
		java.util.List<geometry.ImperialUnits> points = new java.util.ArrayList<>();
		points.add(new geometry.ImperialUnits(apex));
		org.jogamp.vecmath.Vector3f d = new org.jogamp.vecmath.Vector3f(direction);
		d.normalize();
		org.jogamp.vecmath.AxisAngle4f turn = new org.jogamp.vecmath.AxisAngle4f();
		org.jogamp.vecmath.Matrix3f m = new org.jogamp.vecmath.Matrix3f();
		for (int i = 0; i <= segments; i++) {
			float a = -halfAngle + 2 * halfAngle * i / segments;
			turn.set(side, a);
			m.set(turn);
			org.jogamp.vecmath.Vector3f v = new org.jogamp.vecmath.Vector3f(d);
			m.transform(v);
			v.scale(radius);
			geometry.ImperialUnits p = new geometry.ImperialUnits(apex);
			p.add(v);
			points.add(p);
		}
		if (closed)
			points.add(new geometry.ImperialUnits(apex));
		return points.toArray(new geometry.ImperialUnits[0]);
	}
}
