package unnamed;

import org.jogamp.java3d.Transform3D;
import org.jogamp.vecmath.Vector3d;

/** The box an item is shown isolated in (extends the scene's bounding box). */
public class Bounds2 extends BoundingBox {

    /** @return whether the box holds at least one point */
    public boolean isValid() {
        return BoundingBox.isValid(this);
    }

    /**
     * @return the placement of a box shape (a unit cube) of the half sizes, in the frame's origin and axes, in the
     *         project's frame
     */
    public static ScenePlacement create(Bounds frame, Project3 project, double halfX, double halfY, double halfZ) {
        Transform3D transform = new Transform3D(frame.getMatrix());
        transform.setScale(new Vector3d(halfX, halfY, halfZ));
        return new ScenePlacement(null, project, transform, null);
    }

    /**
     * @return the box in the world round the frame's box of the half sizes about its origin (the frame given in the
     *         context's frame)
     */
    public static Bounds2 create(Bounds frame, Context context, double halfX, double halfY, double halfZ) {
        Bounds2 box = new Bounds2();
        for (int i = 0; i < 8; i++) {
            geometry.Point3 corner = frame.toWorld((i & 1) == 0 ? -halfX : halfX, (i & 2) == 0 ? -halfY : halfY,
                    (i & 4) == 0 ? -halfZ : halfZ);
            box.add(Projection.toWorld(new org.jogamp.vecmath.Point3f(corner), context));
        }
        return box;
    }
}
