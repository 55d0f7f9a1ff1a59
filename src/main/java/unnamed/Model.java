package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.jogamp.vecmath.Point3f;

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

	/** A cell of the octree holding the points in it; a cell of more than one point is split down to depth 12. */
	public static class Cell extends Face implements Node {
		private final int depth;
		private final List<Cell> children = new ArrayList<>();

		/** @param x y z the least corner of the cell, size its edge */
		public Cell(float[] coords, int[] ids, int depth, double x, double y, double z, double size) {
			super(coords, ids);
			this.depth = depth;
			if (ids.length < 2 || depth >= 12)
				return;
			double half = size / 2;
			for (int k = 0; k < 8; k++) {
				double cx = x + (k & 1) * half, cy = y + (k >> 1 & 1) * half, cz = z + (k >> 2 & 1) * half;
				List<Integer> in = new ArrayList<>();
				for (int i = 0; i < ids.length; i++)
					if (coords[3 * i] >= cx && coords[3 * i] < cx + half && coords[3 * i + 1] >= cy && coords[3 * i + 1] < cy + half
							&& coords[3 * i + 2] >= cz && coords[3 * i + 2] < cz + half)
						in.add(i);
				if (in.isEmpty())
					continue;
				float[] childCoords = new float[3 * in.size()];
				int[] childIds = new int[in.size()];
				for (int n = 0; n < in.size(); n++) {
					System.arraycopy(coords, 3 * in.get(n), childCoords, 3 * n, 3);
					childIds[n] = ids[in.get(n)];
				}
				children.add(new Cell(childCoords, childIds, depth + 1, cx, cy, cz, half));
			}
		}

		public int getDepth() {
			return depth;
		}

		public List<? extends Node> getChildren() {
			return children;
		}
	}

	/** @return the model of the points of the group's tree (in the world), named after it: its octree's root is the cube round them */
	public static Model of(BodyItem group) {
		List<Point3f> points = group.getPoints(true);
		float[] coords = new float[3 * points.size()];
		int[] ids = new int[points.size()];
		float[] min = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE}, max = {-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
		for (int i = 0; i < ids.length; i++) {
			coords[3 * i] = points.get(i).x;
			coords[3 * i + 1] = points.get(i).y;
			coords[3 * i + 2] = points.get(i).z;
			ids[i] = i;
			for (int a = 0; a < 3; a++) {
				min[a] = Math.min(min[a], coords[3 * i + a]);
				max[a] = Math.max(max[a], coords[3 * i + a]);
			}
		}
		double size = 1.001 * Math.max(Math.max(max[0] - min[0], max[1] - min[1]), Math.max(max[2] - min[2], 1e-3));
		return new Model(group.getProject(), group.getName(), new Cell(coords, ids, 0, min[0], min[1], min[2], size), size);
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
