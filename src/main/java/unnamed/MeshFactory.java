package unnamed;

import java.util.List;

import geometry.ImperialUnits;

/**
 * The triangle mesh of an item's solid, as {@link ShapeFactory} builds it: its vertices in the world and, three a
 * triangle, the indices of the vertices of its triangles, counter-clockwise seen from outside.
 */
public class MeshFactory {

	public final List<ImperialUnits> vertices;
	public final int[] triangles;

	public MeshFactory(List<ImperialUnits> vertices, int[] triangles) {
		this.vertices = vertices;
		this.triangles = triangles;
	}
}
