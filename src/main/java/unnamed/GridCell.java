package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A cube of a {@link Network}: the points that fall in it. */
public class GridCell {

	final int i;
	final int j;
	final int k;
	private final List<Element2> points = new ArrayList<>();
	private Object data;

	GridCell(int i, int j, int k) {
		this.i = i;
		this.j = j;
		this.k = k;
	}

	void add(Element2 point) {
		points.add(point);
	}

	public List<Element2> getPoints() {
		return points;
	}

	/** @return what was found out about the cell's points; null until set */
	public Object getData() {
		return data;
	}

	/**
	 * Adds the middle of the cell's points to the positions.
	 *
	 * @param label the label the positions are listed under (the one label of their item)
	 * @param network the network the cell is in
	 */
	public void addTo(Label label, java.util.List positions, Object transform, boolean world, Object filter, Network network) {
		if (points.isEmpty())
			return;
		double x = 0, y = 0, z = 0;
		for (Element2 p : points) {
			x += p.getX();
			y += p.getY();
			z += p.getZ();
		}
		int n = points.size();
		positions.add(new geometry.Point3(x / n, y / n, z / n));
	}

	public void setData(Object data) {
		this.data = data;
	}
}
