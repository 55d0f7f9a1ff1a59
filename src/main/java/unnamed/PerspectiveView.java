package unnamed;

import geometry.Position2;
import geometry.Vector3;

/**
 * The perspective camera of a 3D view, as the render surfaces of a project's data see it.
 */
public class PerspectiveView {

    private final Condition condition;

    public PerspectiveView(Condition condition) {
        this.condition = condition;
    }

    /** @return the size of a pixel one unit in front of the camera, for a view of the width in pixels */
    public double getScale(int width) {
        return 2 * Math.tan(condition.getFieldOfView() / 2) / Math.max(1, width);
    }

    /** @return where the camera is, from the world's origin */
    public Vector3 getOffset() {
        Position2 eye = condition.getCameraPosition();
        return new Vector3(eye.x, eye.y, eye.z);
    }
}
