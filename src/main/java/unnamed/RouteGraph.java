package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import geometry.ImperialUnits;

/**
 * The graph of the cells a route detection reached: a node a cell, joined to the nodes of the cells next to it.
 * From its roots it finds the connected cells, and from those the outline of the route (in grid units).
 */
public class RouteGraph {

	private final List<RouteNode> nodes = new ArrayList<>();
	private final Map<Long, RouteNode> byCell = new HashMap<>();
	private final Map<Integer, List<RouteNode>> paths = new HashMap<>();
	/** How much of each corner of the outline is cut off (0 keeps the corners). */
	private double smoothing;

	private static long key(int i, int j) {
		return ((long) i << 32) | (j & 0xffffffffL);
	}

	/**
	 * @return the graph of the cells inside the extent; null when there are no cells
	 */
	public static RouteGraph build(Bounds frame, List<Cell> cells, Extent extent, double cellSize,
			java.nio.file.Path workDir) {
		if (cells == null || cells.isEmpty())
			return null;
		RouteGraph graph = new RouteGraph();
		for (Cell c : cells) {
			if (BoundingBox.isValid(extent) && (c.i < extent.getMin().x || c.i >= extent.getMax().x
					|| c.j < extent.getMin().y || c.j >= extent.getMax().y))
				continue;
			if (graph.byCell.containsKey(key(c.i, c.j)))
				continue;
			RouteNode node = new RouteNode(graph.nodes.size(), c);
			graph.nodes.add(node);
			graph.byCell.put(key(c.i, c.j), node);
		}
		for (RouteNode node : graph.nodes) {
			Cell c = node.getCell();
			int[][] steps = { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } };
			for (int[] s : steps) {
				RouteNode n = graph.byCell.get(key(c.i + s[0], c.j + s[1]));
				if (n != null)
					node.getNeighbours().add(n);
			}
		}
		return graph.nodes.isEmpty() ? null : graph;
	}

	/** @return the node of the cell holding the grid point, or null */
	public RouteNode nodeAt(float x, float y) {
		return byCell.get(key((int) Math.floor(x), (int) Math.floor(y)));
	}

	/** Finds the cells connected to each root (by node id). */
	public void setRoots(List<Integer> roots) {
		paths.clear();
		for (Integer id : roots)
			if (id >= 0 && id < nodes.size())
				paths.put(id, pathsFrom(nodes.get(id)));
	}

	/** @return the connected cells of each root, by the root's id */
	public Map<Integer, List<RouteNode>> getPaths() {
		return paths;
	}

	/** @return the nodes connected to the root, the root first */
	public List<RouteNode> pathsFrom(RouteNode root) {
		List<RouteNode> reached = new ArrayList<>();
		Set<Integer> seen = new HashSet<>();
		Deque<RouteNode> queue = new ArrayDeque<>();
		queue.add(root);
		seen.add(root.getId());
		while (!queue.isEmpty()) {
			RouteNode node = queue.poll();
			reached.add(node);
			for (RouteNode n : node.getNeighbours())
				if (seen.add(n.getId()))
					queue.add(n);
		}
		return reached;
	}

	/** @param smoothing how much of each corner of the outline is cut off, from 0 to 0.5 */
	public void setSmoothing(double smoothing) {
		this.smoothing = smoothing;
	}

	/**
	 * @param path        the connected nodes (from {@link #getPaths()})
	 * @param sensitivity the fewest points a cell needs to count
	 * @param outFile     a text file the outline's points are written to; null for none
	 * @return the outline round the counted cells, in grid units; empty when no cell counts
	 */
	public List<Polyline> extract(List path, Bounds frame, int sensitivity, boolean noBounds, boolean noHoles,
			String outFile) {
		List<double[]> corners = new ArrayList<>();
		for (Object o : path) {
			Cell c = ((RouteNode) o).getCell();
			if (c.getCount() < sensitivity)
				continue;
			corners.add(new double[] { c.i, c.j, c.getHeight() });
			corners.add(new double[] { c.i + 1, c.j, c.getHeight() });
			corners.add(new double[] { c.i, c.j + 1, c.getHeight() });
			corners.add(new double[] { c.i + 1, c.j + 1, c.getHeight() });
		}
		List<Polyline> result = new ArrayList<>();
		if (corners.isEmpty())
			return result;
		List<double[]> outline = hull(corners);
		if (smoothing > 0 && outline.size() > 2) {
			List<double[]> cut = new ArrayList<>();
			for (int k = 0; k < outline.size(); k++) {
				double[] a = outline.get(k);
				double[] b = outline.get((k + 1) % outline.size());
				cut.add(new double[] { a[0] + smoothing * (b[0] - a[0]), a[1] + smoothing * (b[1] - a[1]) });
				cut.add(new double[] { b[0] - smoothing * (b[0] - a[0]), b[1] - smoothing * (b[1] - a[1]) });
			}
			outline = cut;
		}
		Polyline line = new Polyline();
		StringBuilder text = new StringBuilder();
		for (double[] p : outline) {
			line.addPoint(new ImperialUnits((float) p[0], (float) p[1], 0f));
			text.append(p[0]).append(' ').append(p[1]).append('\n');
		}
		result.add(line);
		if (outFile != null) {
			try {
				Files.writeString(Paths.get(outFile), text);
			} catch (IOException e) {
				Log.logger.debug(Log.describe(e));
			}
		}
		return result;
	}

	/** @return the convex hull of the points (x, y), counter-clockwise (Andrew's monotone chain) */
	static List<double[]> hull(List<double[]> points) {
		List<double[]> sorted = new ArrayList<>(points);
		sorted.sort(Comparator.<double[]>comparingDouble(p -> p[0]).thenComparingDouble(p -> p[1]));
		int n = sorted.size();
		if (n < 3)
			return sorted;
		double[][] h = new double[2 * n][];
		int k = 0;
		for (int i = 0; i < n; i++) {
			while (k >= 2 && cross(h[k - 2], h[k - 1], sorted.get(i)) <= 0)
				k--;
			h[k++] = sorted.get(i);
		}
		for (int i = n - 2, t = k + 1; i >= 0; i--) {
			while (k >= t && cross(h[k - 2], h[k - 1], sorted.get(i)) <= 0)
				k--;
			h[k++] = sorted.get(i);
		}
		List<double[]> result = new ArrayList<>();
		for (int i = 0; i < k - 1; i++)
			result.add(h[i]);
		return result;
	}

	private static double cross(double[] o, double[] a, double[] b) {
		return (a[0] - o[0]) * (b[1] - o[1]) - (a[1] - o[1]) * (b[0] - o[0]);
	}
}
