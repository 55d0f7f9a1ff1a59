package unnamed;

import geometry.Position2;

import java.util.Comparator;
import java.util.List;

import org.jogamp.java3d.Node;
import org.jogamp.vecmath.Point3d;

/**
 * What a pick on a view found: the scene node that was hit, the extent of its shape and where the ray met it.
 */
public class ItemNode {

    private final Node node;
    private final Extent geometry;
    private final Intersection intersection;
    private final Candidate candidate;
    private Object target;
    private PickMode mode;

    /** What the pick found along with its target: the scene node's user data, or the target's item. */
    public Object userData;

    /** The sites of the program that picks may belong to; never null. */
    private static final Site[] SITES = {};

    public ItemNode(Node node, Extent geometry, Intersection intersection) {
        this.node = node;
        this.geometry = geometry;
        this.intersection = intersection;
        this.candidate = new Candidate(intersection == null ? null : intersection.point);
    }

    /** A pick that found a place but no scene node. */
    public ItemNode(Candidate candidate) {
        this.node = null;
        this.geometry = null;
        this.intersection = null;
        this.candidate = candidate;
    }

    /** A copy of another pick. */
    public ItemNode(ItemNode other) {
        this.node = other.node;
        this.geometry = other.geometry;
        this.intersection = other.intersection;
        this.candidate = other.candidate;
        this.target = other.target;
        this.mode = other.mode;
        this.userData = other.userData;
    }

    /** @return the sites picks may belong to */
    public static Site[] getSites() {
        return SITES;
    }

    /** Sorts picks by the distance of their place from the given point, the nearest first; picks without a place last. */
    public static void sortByDistance(List<ItemNode> picks, Position2 from) {
        picks.sort(Comparator.comparingDouble(pick -> {
            Position2 p = pick.getCandidate() == null ? null : pick.getCandidate().getPosition();
            return p == null ? Double.POSITIVE_INFINITY : p.distance(from);
        }));
    }

    /** @return the place the pick found */
    public Candidate getCandidate() {
        return candidate;
    }

    /** @return what the pick found: an item, a pixel, a point; null when only the node is known */
    public Object getTarget() {
        return target;
    }

    /** @return how the pick found its target */
    public PickMode getMode() {
        return mode;
    }

    /** Sets what the pick found and how. */
    public void setTarget(Object target, PickMode mode) {
        this.target = target;
        this.mode = mode;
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
