package unnamed;

/**
 * A cell of a {@link TileGrid}: its column and row, whether a map item covers it, and the cluster (group of
 * covered cells that touch) it belongs to.
 */
public class GridTile {

	private final int x;
	private final int y;
	boolean filled;
	int clusterId = -1;

	public GridTile(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/** @return the column */
	public int getX() {
		return x;
	}

	/** @return the row */
	public int getY() {
		return y;
	}

	/** @return the number of the cluster the tile belongs to, -1 when it is not covered */
	public int getClusterId() {
		return clusterId;
	}
}
