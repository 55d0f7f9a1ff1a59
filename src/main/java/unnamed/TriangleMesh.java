package unnamed;

import java.util.List;

import geometry.ImperialUnits;

/**
 * A flat four-sided area given by three of its corners in order (a, b, c): the two triangles a b c and
 * c d a, d being a + c - b (a rectangle from three of its corners).
 */
public class TriangleMesh extends DataSet {

    public TriangleMesh(ImperialUnits a, ImperialUnits b, ImperialUnits c) {
        super(List.of(a, b, c, fourth(a, b, c)), true);
    }

    private static ImperialUnits fourth(ImperialUnits a, ImperialUnits b, ImperialUnits c) {
        ImperialUnits d = new ImperialUnits(a);
        d.add(c);
        d.sub(b);
        return d;
    }
}
