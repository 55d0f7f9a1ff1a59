package unnamed;

import geometry.ImperialUnits;
import geometry.Point3;

/**
 * Samples the outline a frame item is drawn with: the circle round the frame's origin in its xy plane.
 */
public final class FrameSampler {

    private FrameSampler() {
    }

    /**
     * @param frame    the frame
     * @param radius   the circle's radius
     * @param segments the number of segments of the circle
     * @return the segments + 1 points of the closed circle, in world coordinates
     */
    public static ImperialUnits[] sample(Bounds frame, double radius, int segments) {
        ImperialUnits[] points = new ImperialUnits[segments + 1];
        for (int i = 0; i <= segments; i++) {
            double angle = 2 * Math.PI * i / segments;
            Point3 p = frame.toWorld(radius * Math.cos(angle), radius * Math.sin(angle), 0);
            points[i] = new ImperialUnits(p);
        }
        return points;
    }
}
