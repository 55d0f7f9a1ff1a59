package unnamed;

import geometry.Point3;

/**
 * Takes the points of an item one by one, by their index (e.g. the moved points of a transform).
 */
public interface PointSink {

    void accept(int index, Point3 point);
}
