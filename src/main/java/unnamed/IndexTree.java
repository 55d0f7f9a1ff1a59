package unnamed;

import java.util.concurrent.atomic.AtomicLong;

import geometry.Position2;

/**
 * The octree of an index over a cubic box: leaves have an edge of the node size (grid length times point distance),
 * or are at the depth limit.
 */
public class IndexTree {

	private final IndexConfig config;
	private final int depth;
	private final AtomicLong ids = new AtomicLong();
	private final IndexNode root;

	public IndexTree(BoundingBox bounds, IndexConfig config) {
		this.config = config;
		Position2 min = bounds.getMin();
		double edge = bounds.getSize();
		double leafEdge = config.gridLength * (double) config.pointDistance;
		int d = leafEdge > 0 && edge > leafEdge ? (int) Math.round(Math.log(edge / leafEdge) / Math.log(2)) : 0;
		if (config.depthLimit > 0)
			d = Math.min(d, config.depthLimit);
		this.depth = d;
		this.root = new IndexNode(this, null, -1, new double[] { min.x, min.y, min.z }, edge, 0);
	}

	public IndexNode getRoot() {
		return root;
	}

	/** @return the depth of the leaves; the root is at 0 */
	public int getDepth() {
		return depth;
	}

	public IndexConfig getConfig() {
		return config;
	}

	long nextId() {
		return ids.getAndIncrement();
	}
}
