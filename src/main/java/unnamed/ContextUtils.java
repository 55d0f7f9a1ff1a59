package unnamed;

import geometry.Point3;
import geometry.Position2;
import geometry.Vector3;

/** Moves points between the coordinates of contexts. */
public final class ContextUtils {

	private ContextUtils() {
	}

	/** @return the point, given in the coordinates of from, in those of to; a copy when either is null or both are one */
	public static Point3 transform(Point3 p, Context from, Context to) {
		if (from == null || to == null || from.equals(to)) {
			return new Point3(p);
		}
		Position2 shown = from.transformPoint(p, true);
		Project3 project = to.getProject();
		return project == null ? new Point3(shown) : new Point3(project.fromDisplay(shown.x, shown.y, shown.z, true));
	}

	/** @return the direction, given in the coordinates of from, in those of to; a copy when either is null or both are one */
	public static Vector3 transformVector(Vector3 v, Context from, Context to) {
		if (from == null || to == null || from.equals(to)) {
			return new Vector3(v);
		}
		return to.transformVector(Projection.toWorld(v, from), true);
	}
}
