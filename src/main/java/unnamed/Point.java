package unnamed;

/**
 * A pair of floats: the start and end of a {@link Viewport} progress range, in percent.
 */
public class Point {

	private final float x;
	private final float y;

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
