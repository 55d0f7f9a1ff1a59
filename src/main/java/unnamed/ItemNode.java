package unnamed;

import geometry.Position2;

import org.jogamp.java3d.Node;
import org.jogamp.vecmath.Point3d;

/**
 * What a pick on a view found: the scene node that was hit, the extent of its shape and where the ray met it.
 */
public class ItemNode {

    private final Node node;
    private final Extent geometry;
    private final Intersection intersection;

    public ItemNode(Node node, Extent geometry, Intersection intersection) {
        this.node = node;
        this.geometry = geometry;
        this.intersection = intersection;
    }

    /** @return the picked scene node */
    public Node getNode() {
        return node;
    }

    /** @return the extent of the picked shape, in world coordinates */
    public Extent getGeometry() {
        return geometry;
    }

    /** @return where the pick ray met the shape, or null when only the shape's bounds were hit */
    public Intersection getIntersection() {
        return intersection;
    }

    /** The box around a picked shape, in world coordinates. */
    public static class Extent {
        private final Point3d lower;
        private final Point3d upper;

        public Extent(Point3d lower, Point3d upper) {
            this.lower = new Point3d(lower);
            this.upper = new Point3d(upper);
        }

        /** @return the centre of the box */
        public Position2 getCenter() {
            return new Position2((lower.x + upper.x) / 2, (lower.y + upper.y) / 2, (lower.z + upper.z) / 2);
        }
    }

    /** The point where a pick ray met a shape, and its distance from the ray's start. */
    public static class Intersection {
        private final Point3d point;
        private final double distance;

        public Intersection(Point3d point, double distance) {
            this.point = new Point3d(point);
            this.distance = distance;
        }

        public Position2 getPoint() {
            return new Position2(point.x, point.y, point.z);
        }

        /** @return the height (world y) of the point */
        public float getElevation() {
            return (float) point.y;
        }

        public double getDistance() {
            return distance;
        }
    }
}
