package unnamed;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jogamp.vecmath.Point3f;

import geometry.Point3;
import geometry.Position2;
import geometry.Vector3;

/**
 * Follows a pipe through the points from a start along a direction: slice after slice across the direction, the
 * circle of the pipe's section is found ({@link Outline#scan}) near where the pipe is expected, and the next
 * slice is set beyond it along the way the centres go. The centres make the line of the pipe.
 */
public class Extruder {

	/** The step of an extrusion from a plane, in point spacings ({@link Config#PROBE_TOLERANCE} is half one). */
	private static final double PLANE_STEP_SPACINGS = 20.0;

	/**
	 * Extrudes from the plane of a section found (the start) along its normal; the faces of the slices' points
	 * are kept in the map by step.
	 *
	 * @param steps  the most slices
	 * @param finish whether the line is put into the group at once
	 * @return the line of the pipe, or null when no slice found it
	 */
	public static Polygon extrude(Point3 origin, Vector3 normal, Plane start, CollisionSpace space, int steps, Path output,
			String name, Map faces, boolean finish, BodyItem group) {
		Vector3 direction = new Vector3(normal != null ? normal : start.getNormal());
		double step = PLANE_STEP_SPACINGS * 2.0 * Config.PROBE_TOLERANCE;
		return trace(new Position2(origin), direction, step, steps, space, output, name, faces, true, finish, group);
	}

	/**
	 * Extrudes from the point along the direction for the length, in the number of slices; the planes of the
	 * slices are kept in the map by step.
	 *
	 * @param finish whether the line is put into the group at once
	 * @return the line of the pipe, or null when no slice found it
	 */
	public static Polygon extrude(Position2 start, Vector3 direction, double length, CollisionSpace space, int steps,
			Path output, String name, Map<Integer, Plane> planes, boolean finish, BodyItem group) {
		if (start == null || direction == null || steps < 1 || length <= 0) {
			return null;
		}
		return trace(start, new Vector3(direction), length / steps, steps, space, output, name, planes, false, finish,
				group);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static Polygon trace(Position2 start, Vector3 direction, double step, int steps, CollisionSpace space,
			Path output, String name, Map slices, boolean asFaces, boolean finish, BodyItem group) {
		if (direction.length() == 0) {
			return null;
		}
		direction.normalize();
		Context context = App2.getContext();
		List<Point3f> line = new ArrayList<>();
		line.add(new Point3f((float) start.x, (float) start.y, (float) start.z));
		Position2 centre = new Position2(start);
		double radiusSum = 0.0;
		int found = 0;
		for (int k = 1; k <= steps; k++) {
			Position2 expected = new Position2(centre.x + step * direction.x, centre.y + step * direction.y,
					centre.z + step * direction.z);
			Bounds frame = new Bounds();
			frame.setOrigin(expected);
			frame.setAxis(direction, false);
			double half = 2.0 * step;
			Bounds2 region = Bounds2.create(frame, context, half, half, 0.5 * step);
			space.add(region, context, CollisionMode.ISOLATE, 0.0f);
			List<PointRecord> points = Intersector.intersect(space, context, 2, null, 0, PointRecord::new, null);
			space.remove(region);
			Outline outline = Outline.scan(frame, 2 * half, 2 * half, context, points, Config.PROBE_TOLERANCE, 0.0,
					half, output, name + "." + k, output != null, null, 2.0 * Config.PROBE_TOLERANCE, 0.5 * step,
					0.25 * step, 0.5, Config.PROBE_MODE);
			Fragment nearest = null;
			for (Fragment hit : outline.hits) {
				if (nearest == null || Geometry2.distance(hit.x, hit.y, hit.z, expected.x, expected.y, expected.z)
						< Geometry2.distance(nearest.x, nearest.y, nearest.z, expected.x, expected.y, expected.z)) {
					nearest = hit;
				}
			}
			if (nearest == null) {
				break;
			}
			Position2 next = new Position2(nearest.x, nearest.y, nearest.z);
			Vector3 way = Geometry2.difference(centre, next);
			if (way.length() > 0) {
				way.normalize();
				direction = way;
			}
			centre = next;
			radiusSum += nearest.radius;
			found++;
			line.add(new Point3f((float) next.x, (float) next.y, (float) next.z));
			Plane plane = new Plane(new Point3(next), direction);
			if (asFaces) {
				float[] coords = new float[3 * nearest.pointIndices.size()];
				int[] ids = new int[nearest.pointIndices.size()];
				for (int i = 0; i < ids.length; i++) {
					PointRecord p = points.get(nearest.pointIndices.get(i));
					coords[3 * i] = (float) p.getX();
					coords[3 * i + 1] = (float) p.getY();
					coords[3 * i + 2] = (float) p.getZ();
					ids[i] = nearest.pointIndices.get(i);
				}
				slices.put(k, new Face(coords, ids));
			} else {
				for (int i : nearest.pointIndices) {
					plane.getPoints().add(points.get(i).getPosition());
				}
				slices.put(k, plane);
			}
		}
		if (found == 0) {
			return null;
		}
		Polygon polygon = new Polygon(name, line, false, (float) (radiusSum / found));
		if (finish) {
			polygon.finish(group, "", true, true, false, true);
		}
		return polygon;
	}
}
