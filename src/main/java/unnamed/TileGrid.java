package unnamed;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import geometry.Point2;

/**
 * A grid of square tiles laid over a part of the map, on which footprints are rasterized and the covered
 * tiles grouped into clusters of tiles that touch.
 */
public class TileGrid {

	private final Point2 origin;
	private final int columns;
	private final int rows;
	private final float tileSize;
	private final boolean diagonal;
	private final GridTile[][] tiles;
	private final Map<Integer, List<GridTile>> clusters = new HashMap<>();

	/**
	 * @param origin   the corner of tile (0, 0), in the coordinates the footprints are given in
	 * @param tileSize the side of a tile
	 * @param diagonal whether tiles that touch only at a corner belong to the same cluster
	 */
	public TileGrid(Point2 origin, int columns, int rows, float tileSize, boolean diagonal) {
		this.origin = origin;
		this.columns = columns;
		this.rows = rows;
		this.tileSize = tileSize;
		this.diagonal = diagonal;
		tiles = new GridTile[columns][rows];
		for (int x = 0; x < columns; x++) {
			for (int y = 0; y < rows; y++) {
				tiles[x][y] = new GridTile(x, y);
			}
		}
	}

	/**
	 * Marks the tiles the shape covers: a tile is covered when one of samples × samples points spread
	 * over it lies in the shape.
	 *
	 * @param frame       the frame the shape's coordinates are in (its x-y plane holds the grid)
	 * @param outlineOnly whether only the tiles the shape's edge crosses are marked
	 * @param keep        whether tiles marked before stay marked
	 */
	public void rasterize(Shape shape, int samples, Bounds frame, boolean outlineOnly, boolean keep) {
		int n = Math.max(1, samples);
		Rectangle2D box = shape.getBounds2D();
		for (int x = 0; x < columns; x++) {
			for (int y = 0; y < rows; y++) {
				GridTile tile = tiles[x][y];
				if (!keep) {
					tile.filled = false;
				}
				double left = origin.x + x * (double) tileSize;
				double top = origin.y + y * (double) tileSize;
				if (!box.intersects(left, top, tileSize, tileSize)) {
					continue;
				}
				int inside = 0;
				for (int i = 0; i < n; i++) {
					for (int j = 0; j < n; j++) {
						if (shape.contains(left + (i + 0.5) * tileSize / n, top + (j + 0.5) * tileSize / n)) {
							inside++;
						}
					}
				}
				boolean covered = outlineOnly ? inside > 0 && inside < n * n : inside > 0;
				tile.filled |= covered;
			}
		}
	}

	/** Marks the empty tiles that are enclosed by marked ones (not reached from the grid's edge). */
	public void fillHoles() {
		boolean[][] outside = new boolean[columns][rows];
		Deque<GridTile> queue = new ArrayDeque<>();
		for (int x = 0; x < columns; x++) {
			for (int y = 0; y < rows; y++) {
				boolean edge = x == 0 || y == 0 || x == columns - 1 || y == rows - 1;
				if (edge && !tiles[x][y].filled) {
					outside[x][y] = true;
					queue.add(tiles[x][y]);
				}
			}
		}
		while (!queue.isEmpty()) {
			GridTile t = queue.poll();
			for (int[] d : new int[][] { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } }) {
				GridTile n = getTile(t.getX() + d[0], t.getY() + d[1]);
				if (n != null && !n.filled && !outside[n.getX()][n.getY()]) {
					outside[n.getX()][n.getY()] = true;
					queue.add(n);
				}
			}
		}
		for (int x = 0; x < columns; x++) {
			for (int y = 0; y < rows; y++) {
				if (!outside[x][y]) {
					tiles[x][y].filled = true;
				}
			}
		}
	}

	/** Numbers the clusters of marked tiles that touch, from 0; empty tiles get -1. */
	public void labelClusters() {
		for (GridTile[] column : tiles) {
			for (GridTile t : column) {
				t.clusterId = -1;
			}
		}
		int next = 0;
		Deque<GridTile> queue = new ArrayDeque<>();
		for (int x = 0; x < columns; x++) {
			for (int y = 0; y < rows; y++) {
				GridTile start = tiles[x][y];
				if (!start.filled || start.clusterId != -1) {
					continue;
				}
				start.clusterId = next;
				queue.add(start);
				while (!queue.isEmpty()) {
					GridTile t = queue.poll();
					for (int dx = -1; dx <= 1; dx++) {
						for (int dy = -1; dy <= 1; dy++) {
							if ((dx == 0 && dy == 0) || (!diagonal && dx != 0 && dy != 0)) {
								continue;
							}
							GridTile n = getTile(t.getX() + dx, t.getY() + dy);
							if (n != null && n.filled && n.clusterId == -1) {
								n.clusterId = next;
								queue.add(n);
							}
						}
					}
				}
				next++;
			}
		}
	}

	/** Gathers the tiles of each cluster, see {@link #getClusters()}. */
	public void collectClusters() {
		clusters.clear();
		for (int x = 0; x < columns; x++) {
			for (int y = 0; y < rows; y++) {
				GridTile t = tiles[x][y];
				if (t.clusterId != -1) {
					clusters.computeIfAbsent(t.clusterId, k -> new ArrayList<>()).add(t);
				}
			}
		}
	}

	/** @return the tiles of each cluster by its number */
	public Map<Integer, List<GridTile>> getClusters() {
		return clusters;
	}

	/** @return the tile of the column and row, null outside the grid */
	public GridTile getTile(int x, int y) {
		return x < 0 || y < 0 || x >= columns || y >= rows ? null : tiles[x][y];
	}

	/** @return the tile under the point, given in the coordinates the grid's origin is in; null outside the grid */
	public GridTile getTile(double x, double y) {
		return getTile((int) Math.floor((x - origin.x) / tileSize), (int) Math.floor((y - origin.y) / tileSize));
	}
}
