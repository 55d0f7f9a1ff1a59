package unnamed;

import java.util.List;

import geometry.ImperialUnits;

/**
 * A flat outline through the points of a list (e.g. the polygon round a circle).
 */
public class PolygonMesh extends DataSet {

    /**
     * @param vertices the outline's points, in order
     * @param open     whether the outline is a line, its last point not joined to the first; else an area
     */
    public PolygonMesh(List<ImperialUnits> vertices, boolean open) {
        super(vertices, !open);
    }
}
