/*
 * Plain data holder with no behaviour: callers read and overwrite its public point, vector, weight
 * and count fields directly, and until assigned the object fields stay null and the numbers zero.
 */
package unnamed;

import geometry.IntPoint;
import geometry.Point3;
import geometry.Vector3;

public class ShapeData {

    public Point3 topPivot;

    public Point3 bottomPivot;

    public Vector3 scaleA;

    public Vector3 scaleB;

    public double weight;

    public Point3 startPivot;
    public Point3 sidePivot;
    public Point3 midPivot;
    public Point3 endPivot;
    public Point3 originA;
    public Point3 originB;

    public IntPoint shape;

    public Vector3 offsetA;

    public Vector3 offsetB;

    public int countX;

    public int countY;

}
