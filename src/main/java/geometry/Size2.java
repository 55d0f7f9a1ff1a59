package geometry;

/** A width and a height, in double precision: an extent, or an offset, in a plane. */
public class Size2 {

	private final double width;
	private final double height;

	public Size2(double width, double height) {
		this.width = width;
		this.height = height;
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}
}
