package geometry;

/**
 * What a drawing pass of the Gantt chart tests its bars against: the point of the mouse in the
 * chart, or none when the pass only paints.
 */
public class Bounds {

	/** The point tested, in the chart's pixels; null tests nothing. */
	public AngleRange point;

	public Bounds(AngleRange point) {
		this.point = point;
	}

	/** @return whether the point lies in the rectangle */
	public boolean contains(double x, double y, double width, double height) {
		return point != null && point.x >= x && point.x <= x + width && point.y >= y && point.y <= y + height;
	}
}
