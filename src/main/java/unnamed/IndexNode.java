package unnamed;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/** A cube of an octree index: its eight children are made as points reach them. */
public class IndexNode extends BatchSource {

	private final IndexTree tree;
	private final IndexNode parent;
	private final int index;
	private final long id;
	private final String name;
	private final double[] min;
	private final double edge;
	private final int depth;
	private final IndexNode[] children = new IndexNode[8];
	private final AtomicLong bytes = new AtomicLong();

	IndexNode(IndexTree tree, IndexNode parent, int index, double[] min, double edge, int depth) {
		this.tree = tree;
		this.parent = parent;
		this.index = index;
		this.min = min;
		this.edge = edge;
		this.depth = depth;
		this.id = tree.nextId();
		this.name = parent == null ? "r" : parent.name + index;
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public File getFile() {
		return tree.getConfig().outputDir.resolve(name + ".bin").toFile();
	}

	@Override
	public long getByteCount() {
		return bytes.get();
	}

	void addBytes(long n) {
		bytes.addAndGet(n);
	}

	/** @return the leaf holding the point, making the nodes on the way; null for a point outside the cube */
	public IndexNode leafFor(double x, double y, double z) {
		if (x < min[0] || y < min[1] || z < min[2] || x > min[0] + edge || y > min[1] + edge || z > min[2] + edge)
			return null;
		IndexNode node = this;
		while (node.depth < tree.getDepth())
			node = node.childFor(x, y, z);
		return node;
	}

	private synchronized IndexNode childFor(double x, double y, double z) {
		double half = edge / 2;
		int ix = x >= min[0] + half ? 1 : 0;
		int iy = y >= min[1] + half ? 1 : 0;
		int iz = z >= min[2] + half ? 1 : 0;
		int slot = ix | iy << 1 | iz << 2;
		if (children[slot] == null)
			children[slot] = new IndexNode(tree, this,
					slot, new double[] { min[0] + ix * half, min[1] + iy * half, min[2] + iz * half }, half, depth + 1);
		return children[slot];
	}

	/** @return the children made so far */
	public synchronized List<IndexNode> getChildren() {
		List<IndexNode> list = new ArrayList<>();
		for (IndexNode c : children)
			if (c != null)
				list.add(c);
		return list;
	}

	/**
	 * Visits the node and those below it, in the order of the mode, while the visitor returns true.
	 * @return false when the visitor stopped the walk
	 */
	public boolean traverse(Mode mode, Predicate<BatchSource> visitor) {
		if (mode == Mode.BREADTH_FIRST) {
			Deque<IndexNode> queue = new ArrayDeque<>();
			queue.add(this);
			while (!queue.isEmpty()) {
				IndexNode node = queue.poll();
				if (!visitor.test(node))
					return false;
				queue.addAll(node.getChildren());
			}
			return true;
		}
		if (!visitor.test(this))
			return false;
		for (IndexNode child : getChildren())
			if (!child.traverse(mode, visitor))
				return false;
		return true;
	}

	@Override
	public String toString() {
		return name;
	}
}
