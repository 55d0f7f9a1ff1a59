package unnamed;

import geometry.Matrix2;
import geometry.Point3;
import geometry.Vector3;

/** Builders of placement matrices. */
public final class Transforms {

    private Transforms() {
    }

    /** @return the matrix whose columns are the three axes and the origin: image frame to world */
    public static Matrix2 fromAxes(Vector3 axisX, Vector3 axisY, Vector3 axisZ, Point3 origin) {
        Matrix2 m = new Matrix2();
        m.setColumn(0, axisX.x, axisX.y, axisX.z, 0);
        m.setColumn(1, axisY.x, axisY.y, axisY.z, 0);
        m.setColumn(2, axisZ.x, axisZ.y, axisZ.z, 0);
        m.setColumn(3, origin.x, origin.y, origin.z, 1);
        return m;
    }
}
