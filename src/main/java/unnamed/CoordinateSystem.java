package unnamed;

import org.jogamp.java3d.Transform3D;
import org.jogamp.vecmath.Point3d;

/**
 * A coordinate frame that points can be given in; where a method takes one, null stands for world coordinates.
 */
public class CoordinateSystem {

    private final Transform3D toWorld;
    private final Transform3D fromWorld;

    /** @param toWorld the transform from this frame to world coordinates */
    public CoordinateSystem(Transform3D toWorld) {
        this.toWorld = new Transform3D(toWorld);
        this.fromWorld = new Transform3D(toWorld);
        this.fromWorld.invert();
    }

    /** Turns a point of this frame into world coordinates, in place. */
    public void toWorld(Point3d p) {
        toWorld.transform(p);
    }

    /** Turns a world point into this frame's coordinates, in place. */
    public void fromWorld(Point3d p) {
        fromWorld.transform(p);
    }
}
