package unnamed;

import java.util.List;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;

import geometry.Point3;
import geometry.Position2;
import geometry.Vector3;

/**
 * The plane that best fits points, by the eigenvectors of their covariance: its normal is the direction the
 * points spread least along, its direction the one they spread most along.
 */
public class BestFit {

	/** The centroid of the points. */
	public Point3 anchor;
	/** The direction the points spread most along. */
	public Vector3 direction;
	/** The normal of the plane; null when the points lie along a line or farther from the plane than the tolerance. */
	public Vector3 normal;
	/** The root mean square distance of the points from the plane. */
	public double error;

	/**
	 * @param tolerance how far (root mean square) the points may lie from the plane for it to count
	 * @param upward    whether the normal is turned to point up (z not negative)
	 * @return the fit, or null for fewer than three points
	 */
	public static BestFit compute(List<?> points, double tolerance, boolean upward) {
		if (points == null || points.size() < 3) {
			return null;
		}
		int n = points.size();
		double cx = 0, cy = 0, cz = 0;
		for (Object o : points) {
			Element2 e = (Element2) o;
			cx += e.getX();
			cy += e.getY();
			cz += e.getZ();
		}
		cx /= n;
		cy /= n;
		cz /= n;
		double[][] c = new double[3][3];
		for (Object o : points) {
			Element2 e = (Element2) o;
			double[] d = { e.getX() - cx, e.getY() - cy, e.getZ() - cz };
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					c[i][j] += d[i] * d[j] / n;
				}
			}
		}
		EigenvalueDecomposition eig = new Matrix(c).eig();
		double[] values = eig.getRealEigenvalues();
		Matrix v = eig.getV();
		int min = 0, max = 0;
		for (int i = 1; i < 3; i++) {
			if (values[i] < values[min]) {
				min = i;
			}
			if (values[i] > values[max]) {
				max = i;
			}
		}
		int mid = 3 - min - max;
		BestFit fit = new BestFit();
		fit.anchor = new Point3(cx, cy, cz);
		fit.direction = new Vector3(v.get(0, max), v.get(1, max), v.get(2, max));
		fit.error = Math.sqrt(Math.max(0, values[min]));
		if (min != max && values[mid] > 0 && fit.error <= tolerance) {
			fit.normal = new Vector3(v.get(0, min), v.get(1, min), v.get(2, min));
			if (upward && fit.normal.z < 0) {
				fit.normal.negate();
			}
		}
		return fit;
	}

	/**
	 * The frame and grid a route is searched in: its origin at the start, its z axis along the normal of the plane
	 * the route lies in, its x axis turned towards the orientation (when given), and a grid of the cells of
	 * {@link Config#GRID_SIZE}, gridSize across each way round the start and one layer deep.
	 *
	 * @param normal    the normal of the plane of the route
	 * @param tolerance the least length of the normal and of the orientation across it
	 * @return the frame, or null without a start or a normal
	 */
	public static Bounds fit(Position2 start, Vector3 normal, Vector3 orientation, Context context, int mode,
			List<Guard> guards, int gridSize, List<AbstractSiteCriteria> criteria, boolean smoothing, int maxPoints,
			boolean centred, boolean upward, double tolerance) {
		if (start == null || normal == null || normal.length() < tolerance) {
			return null;
		}
		Vector3 z = new Vector3(normal);
		z.normalize();
		if (upward && z.z < 0) {
			z.negate();
		}
		Bounds frame = new Bounds();
		frame.setAxis(z, false);
		if (orientation != null) {
			Vector3 x = new Vector3(orientation);
			x.scaleAdd(-x.dot(z), z, x);
			if (x.length() >= tolerance) {
				Vector3 y = new Vector3();
				y.cross(z, x);
				frame.setAxes(x, y, false, false);
			}
		}
		int cells = Math.max(1, gridSize);
		frame.setGrid(Config.GRID_SIZE, cells, cells, 1);
		frame.setOrigin(start);
		return frame;
	}
}
