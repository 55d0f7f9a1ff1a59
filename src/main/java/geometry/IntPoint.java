package geometry;

/**
 * A point with integer coordinates, e.g. a size in pixels.
 */
public class IntPoint {
	public int x;
	public int y;

	public IntPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
