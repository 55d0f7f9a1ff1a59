package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import geometry.ImperialUnits;
import geometry.Transform;
import geometry.Vector3;

/**
 * The named point lists of a measured or drawn object, e.g. its vertices, in scene coordinates.
 */
public class PathData {

	private final Map<String, List<ImperialUnits>> lists = new HashMap<>();

	/** Sets the points of the list of that name. */
	public void setPoints(String name, List<ImperialUnits> points) {
		lists.put(name, new ArrayList<>(points));
	}

	/**
	 * @param transform a placement applied to copies of the points; null gives the points as they are
	 * @return the points of the list of that name, empty when there is none
	 */
	public List<ImperialUnits> getPoints(String name, Transform transform) {
		List<ImperialUnits> points = lists.getOrDefault(name, new ArrayList<>());
		if (transform == null) {
			return new ArrayList<>(points);
		}
		List<ImperialUnits> placed = new ArrayList<>();
		for (ImperialUnits point : points) {
			ImperialUnits copy = new ImperialUnits(point);
			transform.transform(copy);
			placed.add(copy);
		}
		return placed;
	}


	/**
	 * @return the unit direction of the segment from point index to point index + 1 of the list of
	 *         that name, or null when there is no such segment or it has no length
	 */
	public Vector3 getPoint(String name, int index, Transform transform) {
		List<ImperialUnits> points = getPoints(name, transform);
		if (index < 0 || index + 1 >= points.size()) {
			return null;
		}
		Vector3 direction = new Vector3(points.get(index + 1));
		direction.sub(new Vector3(points.get(index)));
		if (direction.lengthSquared() == 0) {
			return null;
		}
		direction.normalize();
		return direction;
	}
}
