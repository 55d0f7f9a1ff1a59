package unnamed;

import java.util.ArrayList;
import java.util.List;

import geometry.ImperialUnits;

/**
 * A line through points in order, such as the outline of a detected route.
 */
public class Polyline {

	private final List<ImperialUnits> points = new ArrayList<>();

	public void addPoint(ImperialUnits point) {
		points.add(point);
	}

	public ImperialUnits pointAt(int index) {
		return points.get(index);
	}

	public int size() {
		return points.size();
	}

	/** @return the length of the line through the points, closed back to the first when asked */
	public double getLength(boolean closed) {
		double length = 0;
		for (int k = 1; k < points.size(); k++)
			length += points.get(k).distance(points.get(k - 1));
		if (closed && points.size() > 2)
			length += points.get(points.size() - 1).distance(points.get(0));
		return length;
	}
}
