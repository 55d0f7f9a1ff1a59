package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import org.jogamp.vecmath.Point3d;

import geometry.ImperialUnits;
import geometry.Point3;
import geometry.Position2;

/**
 * One tile of a route detection: a square of cells of the detection grid round the tile's centre cell. It grows
 * the region of connected cells holding scan points (each within a height step of its neighbour) from its seeds,
 * and hands the cells at its edges on to the tiles next to it.
 */
public class RouteBranch {

	private final short tileX;
	private final short tileY;
	/** The cells along a side of the tile. */
	private final short cellCount;
	/** The size of a cell in scene units. */
	private final float cellSize;
	/** The greatest height step between neighbouring cells of the region. */
	private final float maxStep;
	/** The fewest points a cell needs to belong to the region. */
	private final float minPoints;
	private final Bounds frame;
	/** The cells of the grid the detection may reach; null for all. */
	private Extent allowed;

	private final Map<Long, Cell> region = new HashMap<>();
	private final Deque<short[]> seeds = new ArrayDeque<>();
	private List<Cell> lastCells = new ArrayList<>();
	private final Map<Long, short[]> handOn = new HashMap<>();

	public RouteBranch(short tileX, short tileY, short cellCount, float cellSize, float maxStep, float minPoints,
			Bounds frame) {
		this.tileX = tileX;
		this.tileY = tileY;
		this.cellCount = cellCount;
		this.cellSize = cellSize;
		this.maxStep = maxStep;
		this.minPoints = minPoints;
		this.frame = frame;
	}

	/** @param allowed the cells of the grid the detection may reach; null for all */
	public void configure(Extent allowed) {
		this.allowed = allowed;
	}

	private static long key(int i, int j) {
		return ((long) i << 32) | (j & 0xffffffffL);
	}

	private int low(int tile) {
		return tile * cellCount - cellCount / 2;
	}

	private boolean inTile(int i, int j) {
		return i >= low(tileX) && i < low(tileX) + cellCount && j >= low(tileY) && j < low(tileY) + cellCount
				&& (allowed == null || !BoundingBox.isValid(allowed) || (i >= allowed.getMin().x && i < allowed.getMax().x
						&& j >= allowed.getMin().y && j < allowed.getMax().y));
	}

	/** Adds a cell to grow the region from. */
	public void addSeed(short i, short j) {
		if (!region.containsKey(key(i, j)))
			seeds.add(new short[] { i, j });
	}

	/**
	 * Grows the region from the seeds (from the tile's centre cell at first) over the points of the context's
	 * model.
	 *
	 * @param maxPoints the most cells the tile's region may hold; 0 for no limit
	 * @return whether the region grew
	 */
	public boolean expand(List<Guard> guards, Context context, int gridSize, List<AbstractSiteCriteria> criteria,
			boolean smoothing, int maxPoints) {
		if (region.isEmpty() && seeds.isEmpty())
			seeds.add(new short[] { (short) (tileX * cellCount), (short) (tileY * cellCount) });
		Map<Long, Cell> occupied = new HashMap<>();
		BodyItem model = context != null ? context.getModel() : null;
		if (model != null) {
			for (org.jogamp.vecmath.Point3f p : model.getPoints(true)) {
				Point3 local = frame.toLocal(new Point3d(p));
				int i = (int) Math.floor(local.x / cellSize);
				int j = (int) Math.floor(local.y / cellSize);
				if (!inTile(i, j))
					continue;
				occupied.computeIfAbsent(key(i, j), k -> new Cell((short) i, (short) j)).addPoint(local.z);
			}
		}
		lastCells = new ArrayList<>();
		handOn.clear();
		while (!seeds.isEmpty()) {
			short[] seed = seeds.poll();
			Cell start = occupied.get(key(seed[0], seed[1]));
			if (start == null || start.getCount() < minPoints || region.containsKey(key(start.i, start.j)))
				continue;
			Deque<Cell> queue = new ArrayDeque<>();
			queue.add(start);
			region.put(key(start.i, start.j), start);
			lastCells.add(start);
			while (!queue.isEmpty() && (maxPoints <= 0 || region.size() < maxPoints)) {
				Cell c = queue.poll();
				int[][] steps = { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } };
				for (int[] s : steps) {
					int ni = c.i + s[0];
					int nj = c.j + s[1];
					if (!inTile(ni, nj)) {
						if (allowed == null || !BoundingBox.isValid(allowed) || (ni >= allowed.getMin().x
								&& ni < allowed.getMax().x && nj >= allowed.getMin().y && nj < allowed.getMax().y))
							handOn.put(key(ni, nj), new short[] { (short) ni, (short) nj });
						continue;
					}
					Cell n = occupied.get(key(ni, nj));
					if (n == null || n.getCount() < minPoints || region.containsKey(key(ni, nj))
							|| Math.abs(n.getHeight() - c.getHeight()) > maxStep)
						continue;
					region.put(key(ni, nj), n);
					lastCells.add(n);
					queue.add(n);
				}
			}
		}
		return !lastCells.isEmpty();
	}

	/** @return whether the tile has no seeds left to grow from */
	public boolean isFinished() {
		return seeds.isEmpty();
	}

	/** @return the seeds still to grow from, as a line through their cells' centres (in grid units) */
	public List<Polyline> getSegments() {
		List<Polyline> segments = new ArrayList<>();
		if (seeds.isEmpty())
			return segments;
		Polyline line = new Polyline();
		for (short[] s : seeds)
			line.addPoint(new ImperialUnits(s[0] + 0.5f, s[1] + 0.5f, 0f));
		segments.add(line);
		return segments;
	}

	/** @return the extent (in cell units) of the cells the last growth reached; an empty one when none */
	public Extent getExtent() {
		Extent extent = new Extent();
		for (Cell c : lastCells) {
			extent.expandTo(new Point3d(c.i, c.j, 0));
			extent.expandTo(new Point3d(c.i + 1, c.j + 1, 0));
		}
		return extent;
	}

	/** @return the cells the last growth added */
	public List<Cell> getCells() {
		return lastCells;
	}

	/**
	 * Hands the cells beyond the tile's edges that the last growth reached on to the tiles holding them, making
	 * those tiles where they are not yet in the map.
	 */
	public void store(Map<String, RouteBranch> branches) {
		for (short[] cell : handOn.values()) {
			short tx = (short) Math.floorDiv(cell[0] + cellCount / 2, cellCount);
			short ty = (short) Math.floorDiv(cell[1] + cellCount / 2, cellCount);
			String name = new StringBuilder(String.valueOf(tx)).append(",").append(ty).toString();
			RouteBranch next = branches.get(name);
			if (next == null) {
				next = new RouteBranch(tx, ty, cellCount, cellSize, maxStep, minPoints, frame);
				next.configure(allowed);
				branches.put(name, next);
			}
			next.addSeed(cell[0], cell[1]);
		}
		handOn.clear();
	}

	/** @return the world point of the centre of the tile's centre cell */
	public Position2 getOrigin() {
		return new Position2(frame.toWorld((tileX * cellCount + 0.5) * cellSize, (tileY * cellCount + 0.5) * cellSize, 0));
	}

	/** @return the cell of the region at the column and row, or null */
	public Cell cellAt(short i, short j) {
		return region.get(key(i, j));
	}

	/** @return the hull of the region's cells, in world points; null when the region is empty */
	public Polyline getPolyline() {
		if (region.isEmpty())
			return null;
		List<double[]> corners = new ArrayList<>();
		for (Cell c : region.values()) {
			corners.add(new double[] { c.i, c.j });
			corners.add(new double[] { c.i + 1, c.j });
			corners.add(new double[] { c.i, c.j + 1 });
			corners.add(new double[] { c.i + 1, c.j + 1 });
		}
		Polyline line = new Polyline();
		for (double[] p : RouteGraph.hull(corners))
			line.addPoint(new ImperialUnits(frame.toWorld(p[0] * cellSize, p[1] * cellSize, 0)));
		return line;
	}
}
