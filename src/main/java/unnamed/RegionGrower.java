package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Grows a region of the cells of a {@link PointIndex} from a start cell, a ring of touching cells at a time.
 */
public class RegionGrower {

	private final PointIndex index;
	private final Set<RegionNode> reached = new HashSet<>();
	private List<RegionNode> front = new ArrayList<>();
	private boolean finished;

	public RegionGrower(PointIndex index, RegionNode start) {
		this.index = index;
		front.add(start);
	}

	/**
	 * Adds the front and then the cells touching the region (the 26 round each), the given number of rings.
	 *
	 * @return the cells added; none when the region has stopped growing
	 */
	public List<RegionNode> grow(int steps) {
		List<RegionNode> added = new ArrayList<>();
		for (int step = 0; step < steps && !front.isEmpty(); step++) {
			List<RegionNode> next = new ArrayList<>();
			for (RegionNode node : front) {
				if (!reached.add(node)) {
					continue;
				}
				added.add(node);
				for (int di = -1; di <= 1; di++) {
					for (int dj = -1; dj <= 1; dj++) {
						for (int dk = -1; dk <= 1; dk++) {
							RegionNode n = index.get(node.i + di, node.j + dj, node.k + dk);
							if (n != null && !reached.contains(n)) {
								next.add(n);
							}
						}
					}
				}
			}
			front = next;
		}
		finished = added.isEmpty();
		return added;
	}

	/** @return whether the last growth added no cell */
	public boolean isFinished() {
		return finished;
	}
}
