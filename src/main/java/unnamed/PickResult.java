package unnamed;

import geometry.Point3;
import geometry.Vec3f;

/**
 * The handle axis that a pick ray hit: its name, direction, the hit point, the handle's centre and how far
 * the hit lies from the ray's start.
 */
public class PickResult {

    private final String axisName;
    private final Vec3f axis;
    private final Point3 pickPoint;
    private final Point3 origin;
    private final double distance;

    public PickResult(String axisName, Vec3f axis, Point3 pickPoint, Point3 origin, double distance) {
        this.axisName = axisName;
        this.axis = axis;
        this.pickPoint = pickPoint;
        this.origin = origin;
        this.distance = distance;
    }

    public String getAxisName() {
        return axisName;
    }

    public Vec3f getAxis() {
        return axis;
    }

    public Point3 getPickPoint() {
        return pickPoint;
    }

    /** @return the centre of the handle */
    public Point3 getOrigin() {
        return origin;
    }

    public double getDistance() {
        return distance;
    }
}
