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
