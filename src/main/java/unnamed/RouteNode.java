package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a {@link RouteGraph}: one cell of the detection and the nodes of the cells next to it.
 */
public class RouteNode {

	private final int id;
	private final Cell cell;
	private final List<RouteNode> neighbours = new ArrayList<>();

	/** @param id the index of the node in its graph; -1 for a node of no cell */
	public RouteNode(int id, Cell cell) {
		this.id = id;
		this.cell = cell;
	}

	public int getId() {
		return id;
	}

	public Cell getCell() {
		return cell;
	}

	public List<RouteNode> getNeighbours() {
		return neighbours;
	}
}
