package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Grows a region over the cells of a {@link Network} from a start cell, one neighbouring cell with
 * points at a time, breadth first.
 */
public class PointSearch {

	private final Network network;
	private final GridCell start;
	private final Set<GridCell> visited = new HashSet<>();
	private final ArrayDeque<GridCell> frontier = new ArrayDeque<>();
	private final List<Element2> points = new ArrayList<>();
	private List<Element2> newPoints = new ArrayList<>();

	public PointSearch(Network network, GridCell start) {
		this.network = network;
		this.start = start;
		visited.add(start);
		frontier.add(start);
	}

	/**
	 * @param tolerance how far from the start cell's points a point may lie
	 * @return the points of the start cell and of the cells next to it that lie within the tolerance
	 *         of a point of the start cell; null when the start cell has none
	 */
	public List<Element2> findPoints(double tolerance) {
		List<Element2> own = start.getPoints();
		if (own.isEmpty()) {
			return null;
		}
		List<Element2> found = new ArrayList<>(own);
		double t2 = tolerance * tolerance;
		for (GridCell cell : network.neighbours(start, 1)) {
			if (cell == start) {
				continue;
			}
			for (Element2 e : cell.getPoints()) {
				for (Element2 o : own) {
					if (Geometry2.distanceSquared(e.getX(), e.getY(), e.getZ(), o.getX(), o.getY(), o.getZ()) <= t2) {
						found.add(e);
						break;
					}
				}
			}
		}
		return found;
	}

	/** Takes in up to the given number of cells more; their points become the new points. */
	public void search(int cycles) {
		newPoints = new ArrayList<>();
		for (int n = 0; n < cycles && !frontier.isEmpty(); n++) {
			GridCell cell = frontier.poll();
			newPoints.addAll(cell.getPoints());
			for (GridCell next : network.neighbours(cell, 1)) {
				if (visited.add(next)) {
					frontier.add(next);
				}
			}
		}
		points.addAll(newPoints);
	}

	/** Takes in up to the given number of cells, as {@link #search(int)}. */
	public void grow(int cycles) {
		search(cycles);
	}

	/** @return whether no cell is left to take in */
	public boolean isFinished() {
		return frontier.isEmpty();
	}

	/** @return all the points taken in so far */
	public List<Element2> getPoints() {
		return points;
	}

	/** @return the points taken in by the last search */
	public List<Element2> getNewPoints() {
		return newPoints;
	}
}
