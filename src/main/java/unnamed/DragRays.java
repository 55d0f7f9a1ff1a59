package unnamed;

import geometry.AngleRange;
import geometry.Position2;
import geometry.Vector3;

import org.jogamp.java3d.Transform3D;
import org.jogamp.vecmath.Point3d;

/**
 * The two rays of a drag in a 3D view: from the eye through the pixel where the drag starts, and through the
 * pixel where it ends, in world coordinates.
 */
public class DragRays {

    private final Position2 startOrigin;
    private final Position2 endOrigin;
    public final Vector3 startDirection;
    public final Vector3 endDirection;

    /**
     * @param view    the view dragged in
     * @param start   the pixel the drag starts at
     * @param end     the pixel the drag ends at
     * @param context the context of the item dragged
     */
    public DragRays(Condition view, AngleRange start, AngleRange end, Context context) {
        Transform3D toWorld = new Transform3D();
        view.getImagePlateToVworld(toWorld);
        Point3d eye = new Point3d();
        view.getCenterEyeInImagePlate(eye);
        toWorld.transform(eye);
        startOrigin = new Position2(eye);
        endOrigin = new Position2(eye);
        startDirection = rayThrough(view, toWorld, eye, start);
        endDirection = rayThrough(view, toWorld, eye, end);
    }

    /** @return the unit direction from the eye through the pixel */
    private static Vector3 rayThrough(Condition view, Transform3D toWorld, Point3d eye, AngleRange pixel) {
        Point3d p = new Point3d();
        view.getPixelLocationInImagePlate((int) Math.round(pixel.x), (int) Math.round(pixel.y), p);
        toWorld.transform(p);
        Vector3 dir = new Vector3(p.x - eye.x, p.y - eye.y, p.z - eye.z);
        if (dir.length() > 0)
            dir.normalize();
        return dir;
    }

    public Position2 getStartOrigin() {
        return startOrigin;
    }

    public Position2 getEndOrigin() {
        return endOrigin;
    }
}
