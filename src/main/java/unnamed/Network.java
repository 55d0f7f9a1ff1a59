package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Points sorted into the cubes of a regular grid, for searches of the points near a place and of
 * the cells next to a cell.
 */
public class Network {

	private final int maxPerCell;
	private final double cellSize;
	private final Context context;
	private final Map<Long, GridCell> cells = new HashMap<>();
	private final Map<GridCell, Integer> neighbourCounts = new HashMap<>();

	/**
	 * @param maxPerCell the most points a cell keeps after {@link #build()}
	 * @param cellSize   the edge of a cell
	 * @param context    the context the points are in; may be null
	 */
	public Network(int maxPerCell, double cellSize, Context context) {
		this.maxPerCell = maxPerCell;
		this.cellSize = cellSize;
		this.context = context;
	}

	/** A network of the points, built. */
	public Network(int maxPerCell, double cellSize, List<?> points, Context context) {
		this(maxPerCell, cellSize, context);
		if (points != null) {
			addNodes(points);
		}
		build();
	}

	public Context getContext() {
		return context;
	}

	private static long key(int i, int j, int k) {
		return ((long) (i & 0x1FFFFF) << 42) | ((long) (j & 0x1FFFFF) << 21) | (k & 0x1FFFFF);
	}

	private int index(double v) {
		return (int) Math.floor(v / cellSize);
	}

	/** Adds the points (elements, or candidates of a pick) to their cells. */
	public void addNodes(List<?> points) {
		for (Object o : points) {
			Element2 e = o instanceof Element2 ? (Element2) o
					: o instanceof Candidate && ((Candidate) o).getPosition() != null
							? new PointRecord(((Candidate) o).getPosition()) : null;
			if (e == null) {
				continue;
			}
			int i = index(e.getX()), j = index(e.getY()), k = index(e.getZ());
			cells.computeIfAbsent(key(i, j, k), x -> new GridCell(i, j, k)).add(e);
		}
	}

	/** Thins the cells with more points than the most they keep, keeping points spread evenly through each. */
	public void build() {
		for (GridCell cell : cells.values()) {
			List<Element2> points = cell.getPoints();
			if (points.size() > maxPerCell) {
				List<Element2> kept = new ArrayList<>(maxPerCell);
				double step = (double) points.size() / maxPerCell;
				for (int n = 0; n < maxPerCell; n++) {
					kept.add(points.get((int) (n * step)));
				}
				points.clear();
				points.addAll(kept);
			}
		}
	}

	/** Counts, for every cell, the cells with points within the given number of cells of it. */
	public void expand(int depth) {
		neighbourCounts.clear();
		for (GridCell cell : cells.values()) {
			neighbourCounts.put(cell, neighbours(cell, depth).size());
		}
	}

	/** @return the count {@link #expand(int)} found for the cell; 0 before it */
	public int getNeighbourCount(GridCell cell) {
		return neighbourCounts.getOrDefault(cell, 0);
	}

	/** @return the points of all the cells */
	public List<Element2> getPoints() {
		List<Element2> out = new ArrayList<>();
		for (GridCell cell : cells.values()) {
			out.addAll(cell.getPoints());
		}
		return out;
	}

	/** Hands every cell to the visitor. */
	public void visit(Consumer<GridCell> visitor) {
		new ArrayList<>(cells.values()).forEach(visitor);
	}

	/** @return the cells with points within depth cells of the cell (the cell itself too) */
	public List<GridCell> neighbours(GridCell cell, int depth) {
		List<GridCell> out = new ArrayList<>();
		for (int di = -depth; di <= depth; di++) {
			for (int dj = -depth; dj <= depth; dj++) {
				for (int dk = -depth; dk <= depth; dk++) {
					GridCell c = cells.get(key(cell.i + di, cell.j + dj, cell.k + dk));
					if (c != null) {
						out.add(c);
					}
				}
			}
		}
		return out;
	}

	/**
	 * @return the cell holding the point nearest to (x, y, z), if it lies within maxDistance; else null
	 */
	public GridCell findCell(double x, double y, double z, double maxDistance) {
		int reach = (int) Math.ceil(maxDistance / cellSize);
		int ci = index(x), cj = index(y), ck = index(z);
		GridCell best = null;
		double bestDistance = maxDistance * maxDistance;
		if (cells.size() < (long) (2 * reach + 1) * (2 * reach + 1) * (2 * reach + 1)) {
			for (GridCell cell : cells.values()) {
				if (Math.abs(cell.i - ci) <= reach && Math.abs(cell.j - cj) <= reach && Math.abs(cell.k - ck) <= reach) {
					for (Element2 e : cell.getPoints()) {
						double d = Geometry2.distanceSquared(x, y, z, e.getX(), e.getY(), e.getZ());
						if (d <= bestDistance) {
							bestDistance = d;
							best = cell;
						}
					}
				}
			}
			return best;
		}
		for (GridCell cell : neighbours(new GridCell(ci, cj, ck), reach)) {
			for (Element2 e : cell.getPoints()) {
				double d = Geometry2.distanceSquared(x, y, z, e.getX(), e.getY(), e.getZ());
				if (d <= bestDistance) {
					bestDistance = d;
					best = cell;
				}
			}
		}
		return best;
	}
}
