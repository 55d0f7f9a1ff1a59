package unnamed;

import java.util.List;
import java.util.function.Predicate;

/**
 * The point-cloud model of a project: a group of the project with its points held in an octree. The root cell
 * (depth 0) has the given size; each depth halves it.
 */
public class Model extends BodyItem {

	/** A cell of the octree. */
	public interface Node {
		/** @return the depth of the cell: 0 for the root */
		int getDepth();

		/** @return the cells inside this one; empty for a leaf */
		List<? extends Node> getChildren();

		/** Visits this cell and, where the visitor returns true, the cells inside it, depth first. */
		default void traverse(Predicate<Node> visitor) {
			if (visitor.test(this))
				for (Node child : getChildren())
					child.traverse(visitor);
		}
	}

	private final Node root;
	private final double rootSize;

	public Model(Project3 project, String name, Node root, double rootSize) {
		super(project, name);
		this.root = root;
		this.rootSize = rootSize;
	}

	public Node getRoot() {
		return root;
	}

	/** @return the deepest depth whose cells are still at least the radius across */
	public int getLevel(double radius) {
		int level = 0;
		double size = rootSize;
		while (size / 2 >= radius && level < 30) {
			size /= 2;
			level++;
		}
		return level;
	}
}
