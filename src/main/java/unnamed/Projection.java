package unnamed;

import geometry.Matrix2;
import geometry.Point3;
import geometry.Vector3;

/**
 * The frame of a project: its matrix ({@link Project3#getMatrix}) takes project coordinates to world
 * coordinates. A context without a project is in world coordinates.
 */
public final class Projection {
    private final Matrix2 toWorld;
    private final Matrix2 fromWorld;

    public Projection(Project3 project) {
        this.toWorld = project == null ? null : project.getMatrix(false);
        this.fromWorld = project == null ? null : project.getMatrix(true);
    }

    private static Projection of(Context context) {
        return new Projection(context == null ? null : context.getProject());
    }

    /**
     * The frame of the direction of polar angle theta (from z) and azimuth phi: [0..2] the unit direction n,
     * [3..5] its derivative by theta (a unit vector across n), [6..8] the unit vector across both, along which
     * n moves with phi; [9] theta, [10] phi, [11] cos theta, [12] cos phi, [13] sin theta (dn/dphi is [13] times
     * [6..8]).
     */
    public static double[] direction(double theta, double phi) {
        double st = Math.sin(theta), ct = Math.cos(theta), sp = Math.sin(phi), cp = Math.cos(phi);
        return new double[] { st * cp, st * sp, ct, ct * cp, ct * sp, -st, -sp, cp, 0.0, theta, phi, ct, cp, st };
    }

    /**
     * @return the frame of {@link #direction} of the direction (nx, ny, nz) (need not be unit), then [14] the
     *         length of its projection on xy and [15] its z, both of the unit direction, [16] theta and [17] phi
     */
    public static double[] planeBasis(double nx, double ny, double nz) {
        double length = Math.sqrt(nx * nx + ny * ny + nz * nz);
        double xy = Math.hypot(nx, ny) / length;
        double z = nz / length;
        double theta = Math.atan2(xy, z);
        double phi = Math.atan2(ny, nx);
        double[] frame = java.util.Arrays.copyOf(direction(theta, phi), 18);
        frame[14] = xy;
        frame[15] = z;
        frame[16] = theta;
        frame[17] = phi;
        return frame;
    }

    /** @return the direction of the context's frame in world coordinates */
    public static Vector3 toWorld(Vector3 direction, Context context) {
        Vector3 v = new Vector3(direction);
        Projection p = of(context);
        if (p.toWorld != null)
            p.toWorld.transform(v);
        return v;
    }

    /** @return the point of the context's frame in the world */
    public static geometry.Position2 toWorld(org.jogamp.vecmath.Tuple3f point, Context context) {
        geometry.Position2 p = new geometry.Position2(point);
        Projection projection = of(context);
        if (projection.toWorld != null)
            projection.toWorld.transform(p);
        return p;
    }

    /** @return the world point in the context's frame */
    public static geometry.Position2 toLocal(org.jogamp.vecmath.Tuple3d point, Context context) {
        return new geometry.Position2(fromWorld(new Point3(point), context));
    }

    /** @return the world point in the context's frame */
    public static Point3 fromWorld(Point3 point, Context context) {
        Point3 q = new Point3(point);
        Projection p = of(context);
        if (p.fromWorld != null)
            p.fromWorld.transform(q);
        return q;
    }

    /** @return the world direction in this frame */
    public Vector3 toLocal(Vector3 direction) {
        Vector3 v = new Vector3(direction);
        if (fromWorld != null)
            fromWorld.transform(v);
        return v;
    }
}
