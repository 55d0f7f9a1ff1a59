package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A cell of a {@link PointIndex}: the points that fall in it.
 */
public class RegionNode {

	final int i;
	final int j;
	final int k;
	private final List<Element2> points = new ArrayList<>();

	RegionNode(int i, int j, int k) {
		this.i = i;
		this.j = j;
		this.k = k;
	}

	void add(Element2 point) {
		points.add(point);
	}

	/** @return the points in the cell */
	public List<Element2> getPoints() {
		return points;
	}
}
