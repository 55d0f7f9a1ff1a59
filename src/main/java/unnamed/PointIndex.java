package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A grid of cubic cells over points, to find the points near a place and to walk from a cell to its neighbours.
 */
public class PointIndex {

	private final Map<Long, RegionNode> cells = new HashMap<>();
	private final double cellSize;
	private double minX;
	private double minY;
	private double minZ;

	/**
	 * @param resolution  the most cells along the longest side of the points' box
	 * @param minCellSize the least size of a cell
	 * @param points      the points ({@link Element2}) indexed
	 * @param context     the context of the points' frame
	 */
	public PointIndex(int resolution, double minCellSize, List<?> points, Context context) {
		double maxX = Double.NEGATIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY, maxZ = Double.NEGATIVE_INFINITY;
		minX = Double.POSITIVE_INFINITY;
		minY = Double.POSITIVE_INFINITY;
		minZ = Double.POSITIVE_INFINITY;
		for (Object o : points) {
			Element2 p = (Element2) o;
			minX = Math.min(minX, p.getX());
			minY = Math.min(minY, p.getY());
			minZ = Math.min(minZ, p.getZ());
			maxX = Math.max(maxX, p.getX());
			maxY = Math.max(maxY, p.getY());
			maxZ = Math.max(maxZ, p.getZ());
		}
		double longest = points.isEmpty() ? 0.0 : Math.max(maxX - minX, Math.max(maxY - minY, maxZ - minZ));
		cellSize = Math.max(minCellSize, longest / Math.max(1, resolution));
		for (Object o : points) {
			Element2 p = (Element2) o;
			int i = index(p.getX(), minX), j = index(p.getY(), minY), k = index(p.getZ(), minZ);
			cells.computeIfAbsent(key(i, j, k), key -> new RegionNode(i, j, k)).add(p);
		}
	}

	private int index(double value, double min) {
		return (int) Math.floor((value - min) / cellSize);
	}

	private static long key(int i, int j, int k) {
		return ((long) (i & 0x1FFFFF) << 42) | ((long) (j & 0x1FFFFF) << 21) | (k & 0x1FFFFF);
	}

	/** @return the cell of the indices; null when it holds no points */
	RegionNode get(int i, int j, int k) {
		return cells.get(key(i, j, k));
	}

	/** @return the cell holding the point nearest (x, y, z) within the radius; null when there is none */
	public RegionNode findNearest(double x, double y, double z, double radius) {
		int reach = (int) Math.ceil(radius / cellSize);
		int ci = index(x, minX), cj = index(y, minY), ck = index(z, minZ);
		RegionNode best = null;
		double bestDistance = radius * radius;
		for (int i = ci - reach; i <= ci + reach; i++) {
			for (int j = cj - reach; j <= cj + reach; j++) {
				for (int k = ck - reach; k <= ck + reach; k++) {
					RegionNode node = get(i, j, k);
					if (node == null) {
						continue;
					}
					for (Element2 p : node.getPoints()) {
						double dx = p.getX() - x, dy = p.getY() - y, dz = p.getZ() - z;
						double d = dx * dx + dy * dy + dz * dz;
						if (d <= bestDistance) {
							bestDistance = d;
							best = node;
						}
					}
				}
			}
		}
		return best;
	}
}
