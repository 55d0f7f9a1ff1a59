package unnamed;

import geometry.Point3;

/**
 * A cell of a detection grid: its column i and row j on the grid of the detection frame, and the mean height
 * (frame z) of the points that fell into it.
 */
public class Cell {

	public final short i;
	public final short j;
	private double height;
	private int count;

	public Cell(short i, short j) {
		this.i = i;
		this.j = j;
	}

	/** Adds a point of the given frame height to the cell. */
	public void addPoint(double z) {
		height = (height * count + z) / (count + 1);
		count++;
	}

	/** @return the mean height of the cell's points in the frame */
	public double getHeight() {
		return height;
	}

	/** @return how many points fell into the cell */
	public int getCount() {
		return count;
	}

	/**
	 * @return the column and row of the cell of the size (in scene units) holding the world point, on the
	 *         grid laid over the frame from its origin
	 */
	public static short[] gridIndex(double x, double y, double z, Bounds frame, double size) {
		Point3 local = frame.toLocal(new Point3(x, y, z));
		return new short[] { (short) Math.floor(local.x / size), (short) Math.floor(local.y / size) };
	}

	@Override
	public String toString() {
		return i + "," + j;
	}
}
