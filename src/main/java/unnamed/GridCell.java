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

	public void setData(Object data) {
		this.data = data;
	}
}
