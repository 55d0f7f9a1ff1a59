package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Point2d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3f;

import org.jogamp.vecmath.Vector3d;


/**
 * A flat outline of the scene: its points in the plane of a frame ({@link #bounds()}), x and y in the frame.
 * A closed outline is an area; an open one a line.
 */
public abstract class DataSet {

    private final Bounds frame = new Bounds();
    private final List<Point2d> outline = new ArrayList<>();
    private final boolean closed;
    private float minX = Float.POSITIVE_INFINITY, minY = Float.POSITIVE_INFINITY;
    private float maxX = Float.NEGATIVE_INFINITY, maxY = Float.NEGATIVE_INFINITY;

    /**
     * @param points the outline's points in the world, in order; they lie in one plane
     * @param closed whether the last point joins the first, making an area
     */
    protected DataSet(List<? extends Tuple3f> points, boolean closed) {
        this.closed = closed;
        if (points == null || points.size() < 2)
            return;
        // the plane: its normal by Newell's sum, its x axis along the first side, its origin the first point
        Point3d first = new Point3d(points.get(0));
        Vector3d normal = new Vector3d();
        for (int i = 0; i < points.size(); i++) {
            Tuple3f a = points.get(i), b = points.get((i + 1) % points.size());
            normal.x += (a.y - b.y) * (a.z + b.z);
            normal.y += (a.z - b.z) * (a.x + b.x);
            normal.z += (a.x - b.x) * (a.y + b.y);
        }
        Vector3d x = null;
        for (int i = 1; i < points.size() && x == null; i++) {
            Vector3d side = new Vector3d(new Point3d(points.get(i)));
            side.sub(first);
            if (side.lengthSquared() > 1e-24)
                x = side;
        }
        if (x == null)
            return;
        if (normal.lengthSquared() < 1e-24) {
            // the points lie on a line: any plane through it
            normal = Math.abs(x.z) < 0.9 * x.length() ? new Vector3d(0, 0, 1) : new Vector3d(0, 1, 0);
            Vector3d y = new Vector3d();
            y.cross(normal, x);
            normal.cross(x, y);
        }
        Vector3d y = new Vector3d();
        y.cross(normal, x);
        frame.setOrigin(first);
        frame.setAxes(x, y, false, false);
        for (Tuple3f p : points) {
            Point3d local = frame.toLocal(new Point3d(p));
            outline.add(new Point2d(local.x, local.y));
            minX = Math.min(minX, (float) local.x);
            minY = Math.min(minY, (float) local.y);
            maxX = Math.max(maxX, (float) local.x);
            maxY = Math.max(maxY, (float) local.y);
        }
    }

    /** @return whether the outline has enough points: three for an area, two for a line */
    public boolean isValid() {
        return outline.size() >= (closed ? 3 : 2);
    }

    /** @return the frame of the outline's plane */
    public Bounds bounds() {
        return frame;
    }

    public float minX() {
        return minX;
    }

    public float minY() {
        return minY;
    }

    public float maxX() {
        return maxX;
    }

    public float maxY() {
        return maxY;
    }

    /**
     * @return the point of the outline nearest to (x, y) of the frame (z 0): (x, y) itself inside an area; null when
     *         the outline is not valid
     */
    public ScreenPoint nearest(double x, double y) {
        if (!isValid())
            return null;
        if (closed && contains(x, y))
            return new ScreenPoint(new Point3d(x, y, 0));
        Point2d best = null;
        double bestDistance = Double.POSITIVE_INFINITY;
        int sides = closed ? outline.size() : outline.size() - 1;
        for (int i = 0; i < sides; i++) {
            Point2d p = nearestOnSide(outline.get(i), outline.get((i + 1) % outline.size()), x, y);
            double d = p.distanceSquared(new Point2d(x, y));
            if (d < bestDistance) {
                bestDistance = d;
                best = p;
            }
        }
        return new ScreenPoint(new Point3d(best.x, best.y, 0));
    }

    /**
     * @return the distance of the world point from the outline: from the area of a closed outline (only its
     *         height above the plane when it lies over it), from the line of an open one
     */
    public double distanceTo(double x, double y, double z) {
        if (!isValid())
            return Double.POSITIVE_INFINITY;
        Point3d local = frame.toLocal(new Point3d(x, y, z));
        double inPlane = nearest(local.x, local.y).distance(new Point3d(local.x, local.y, 0));
        return Math.hypot(inPlane, local.z);
    }

    /** @return whether (x, y) of the frame lies inside the closed outline (even-odd rule) */
    private boolean contains(double x, double y) {
        boolean inside = false;
        for (int i = 0, j = outline.size() - 1; i < outline.size(); j = i++) {
            Point2d a = outline.get(i), b = outline.get(j);
            if ((a.y > y) != (b.y > y) && x < (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x)
                inside = !inside;
        }
        return inside;
    }

    private static Point2d nearestOnSide(Point2d a, Point2d b, double x, double y) {
        double dx = b.x - a.x, dy = b.y - a.y;
        double length2 = dx * dx + dy * dy;
        double t = length2 == 0 ? 0 : Math.max(0, Math.min(1, ((x - a.x) * dx + (y - a.y) * dy) / length2));
        return new Point2d(a.x + t * dx, a.y + t * dy);
    }
}
