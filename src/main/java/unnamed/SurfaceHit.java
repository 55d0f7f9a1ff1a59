package unnamed;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;

import geometry.Point3;
import geometry.Vector3;

import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Tuple3d;

/**
 * The surface of a model near a point: the plane fitted to the model's points around it.
 */
public class SurfaceHit {

    /** The point of the surface: the point searched from projected on the plane, or the points' centre. */
    public final Point3 point;
    /** The unit normal of the plane. */
    public final Vector3 normal;
    /** The root mean square distance of the points from the plane. */
    public final double error;

    private SurfaceHit(Point3 point, Vector3 normal, double error) {
        this.point = point;
        this.normal = normal;
        this.error = error;
    }

    /**
     * Fits a plane to the model's points within the radius of the centre.
     * @param center    the point searched from
     * @param context   the context of the item searching
     * @param radius    how far from the centre points count
     * @param model     the model whose points are searched
     * @param minPoints the fewest points a surface is fitted to (3 at least)
     * @param towards   a direction the normal is turned to, null for none
     * @param flip      whether the normal is reversed (after being turned)
     * @param maxPoints the most points used, the nearest ones; 0 for all
     * @param world     whether the model's points are taken placed in the world
     * @param project   whether the point found is the centre projected on the plane, else the points' centre
     * @return the surface found, null when there are too few points near the centre
     */
    public static SurfaceHit find(Tuple3d center, Context context, double radius, Layer model, int minPoints,
            Vector3 towards, boolean flip, int maxPoints, boolean world, boolean project) {
        if (center == null || model == null)
            return null;
        List<Point3f> near = new ArrayList<>();
        double r2 = radius * radius;
        for (Point3f p : model.getPoints(world)) {
            double dx = p.x - center.x, dy = p.y - center.y, dz = p.z - center.z;
            if (dx * dx + dy * dy + dz * dz <= r2)
                near.add(p);
        }
        if (maxPoints > 0 && near.size() > maxPoints) {
            near.sort((a, b) -> Double.compare(sq(a, center), sq(b, center)));
            near = new ArrayList<>(near.subList(0, maxPoints));
        }
        int n = near.size();
        if (n < Math.max(3, minPoints))
            return null;
        double[] mean = new double[3];
        for (Point3f p : near) {
            mean[0] += p.x;
            mean[1] += p.y;
            mean[2] += p.z;
        }
        for (int i = 0; i < 3; i++)
            mean[i] /= n;
        double[][] cov = new double[3][3];
        for (Point3f p : near) {
            double[] d = { p.x - mean[0], p.y - mean[1], p.z - mean[2] };
            for (int i = 0; i < 3; i++)
                for (int j = 0; j < 3; j++)
                    cov[i][j] += d[i] * d[j] / n;
        }
        EigenvalueDecomposition evd = new Matrix(cov).eig();
        double[] values = evd.getRealEigenvalues();
        int min = 0;
        for (int i = 1; i < 3; i++)
            if (values[i] < values[min])
                min = i;
        Matrix v = evd.getV();
        Vector3 normal = new Vector3(v.get(0, min), v.get(1, min), v.get(2, min));
        normal.normalize();
        if (towards != null && normal.dot(towards) < 0)
            normal.negate();
        if (flip)
            normal.negate();
        double error = Math.sqrt(Math.max(0, values[min]));
        Point3 point = new Point3(mean[0], mean[1], mean[2]);
        if (project) {
            double off = (center.x - mean[0]) * normal.x + (center.y - mean[1]) * normal.y
                    + (center.z - mean[2]) * normal.z;
            point = new Point3(center.x - off * normal.x, center.y - off * normal.y, center.z - off * normal.z);
        }
        return new SurfaceHit(point, normal, error);
    }

    private static double sq(Point3f p, Tuple3d c) {
        double dx = p.x - c.x, dy = p.y - c.y, dz = p.z - c.z;
        return dx * dx + dy * dy + dz * dz;
    }
}
