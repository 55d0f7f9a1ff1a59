package unnamed;

import java.util.Arrays;
import java.util.List;

import geometry.Point3;
import geometry.TransformMatrix;

/**
 * Gathers what a new item of the project is made of (its points, their labels, a constraint and a placement)
 * and makes the item.
 */
public class ItemBuilder {

	/** The name of the item made; null for a name from its kind. */
	private final String name;
	public List<Label> labels;
	public Constraint2 constraint;
	public Point3[] positions;
	private TransformMatrix transform;

	public ItemBuilder(String name) {
		this.name = name;
	}

	public void setTransform(TransformMatrix transform) {
		this.transform = transform;
	}

	public TransformMatrix getTransform() {
		return transform;
	}

	/** Drops the positions that are missing or repeated; no positions left makes them null. */
	public void build() {
		if (positions == null)
			return;
		Point3[] kept = Arrays.stream(positions).filter(p -> p != null).distinct().toArray(Point3[]::new);
		positions = kept.length == 0 ? null : kept;
	}

	/**
	 * @return the item of the points and labels, in the context
	 */
	public TreeItem create(boolean visible, Application app, Context context, boolean select, boolean expand) {
		String title = name != null ? name : ClassInfo.defaultName(positions == null ? 0 : positions.length);
		TreeItem item = new TreeItem(TreeItem.class.getSimpleName(), title,
				positions == null ? null : Arrays.asList(positions), labels);
		item.setEnabled(visible, false);
		return item;
	}
}
