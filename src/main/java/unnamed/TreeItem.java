package unnamed;

import java.util.ArrayList;
import java.util.List;

import geometry.Point3;

/**
 * An item of the project tree built by an {@link ItemBuilder}: a set of points with their labels.
 */
public class TreeItem extends ClassInfo {

	private final List<Point3> points = new ArrayList<>();
	private final List<Label> labels = new ArrayList<>();

	public TreeItem(String className, String title, List<Point3> points, List<Label> labels) {
		super(className, title);
		if (points != null)
			this.points.addAll(points);
		if (labels != null)
			this.labels.addAll(labels);
	}

	public List<Point3> getPositions() {
		return points;
	}

	public List<Label> getLabels() {
		return labels;
	}

	/** Sets a yes/no property of the item, without telling its listeners. */
	public void set(String name, boolean value) {
		setValue(name, String.valueOf(value), false);
	}
}
