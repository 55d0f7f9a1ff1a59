package unnamed;

import geometry.Position2;
import geometry.Vector3;

import java.util.List;

/**
 * Fits a cylinder to points, least squares on the points' distances to its surface.
 * <p>
 * The parameters are {x0, y0, theta, phi, radius}. The axis direction is d = R (sin theta cos phi, sin theta sin phi,
 * cos theta), with u = R (cos theta cos phi, cos theta sin phi, -sin theta) and v = R (-sin phi, cos phi, 0) the two
 * directions across it, and the axis runs through x0 u + y0 v. R is a fixed turn that takes z to the diagonal
 * (1, 1, 1): the angles are singular only for axes along the diagonal, which walls and pipes seldom run.
 */
public class CylinderDetector extends BaseDetector {

	/** The kind of the cylinder detector. */
	public static final int KIND = 100019;

	/** Index of the radius among the parameters. */
	public static final int RADIUS = 4;

	/** The rows of R: the world x, y and z in the turned frame are R^T times them. */
	private static final double[][] R = turnToDiagonal();

	public CylinderDetector() {
	}

	@Override
	public int getKind() {
		return KIND;
	}

	@Override
	public int getParamCount() {
		return 5;
	}

	/** @return the distance of the point from the cylinder's axis */
	@Override
	public double distance(double x, double y, double z, double[] params, double[] paramIndex) {
		double[] t = local(x, y, z, params);
		return Math.hypot(t[0], t[1]);
	}

	@Override
	public double residual(double x, double y, double z, double[] params, double[] paramIndex, double distX) {
		return distX - params[RADIUS];
	}

	@Override
	public double partialDerivative(int paramIdx, double x, double y, double z, double[] params, double[] paramIndex,
			double distX) {
		if (paramIdx == RADIUS) {
			return -1.0;
		}
		double[] t = local(x, y, z, params);
		double a = t[0];
		double b = t[1];
		double xu = t[2];
		double xv = t[3];
		double xd = t[4];
		double d = distX > 1e-12 ? distX : 1e-12;
		double theta = params[2];
		switch (paramIdx) {
		case 0:
			return -a / d;
		case 1:
			return -b / d;
		case 2:
			return -a * xd / d;
		case 3:
			return (a * Math.cos(theta) * xv - b * (Math.cos(theta) * xu + Math.sin(theta) * xd)) / d;
		default:
			return 0.0;
		}
	}

	/**
	 * @return {a, b, X.u, X.v, X.d} of the world point X: a and b its offsets from the axis across it, and its
	 *         coordinates along u, v and d
	 */
	private static double[] local(double x, double y, double z, double[] p) {
		double[] q = turn(x, y, z, true);
		double st = Math.sin(p[2]);
		double ct = Math.cos(p[2]);
		double sp = Math.sin(p[3]);
		double cp = Math.cos(p[3]);
		double xu = q[0] * ct * cp + q[1] * ct * sp - q[2] * st;
		double xv = -q[0] * sp + q[1] * cp;
		double xd = q[0] * st * cp + q[1] * st * sp + q[2] * ct;
		return new double[] { xu - p[0], xv - p[1], xu, xv, xd };
	}

	/** @return the vector turned by R (inverse: by R^T) */
	private static double[] turn(double x, double y, double z, boolean inverse) {
		double[] r = new double[3];
		for (int i = 0; i < 3; i++) {
			r[i] = inverse ? R[0][i] * x + R[1][i] * y + R[2][i] * z : R[i][0] * x + R[i][1] * y + R[i][2] * z;
		}
		return r;
	}

	/** @return the turn about (1, -1, 0) that takes z to (1, 1, 1) / sqrt 3 */
	private static double[][] turnToDiagonal() {
		double s = 1.0 / Math.sqrt(3.0);
		Vector3 z = new Vector3(0, 0, 1);
		Vector3 target = new Vector3(s, s, s);
		Vector3 axis = new Vector3();
		axis.cross(z, target);
		double sin = axis.length();
		double cos = z.dot(target);
		axis.normalize();
		double kx = axis.x, ky = axis.y, kz = axis.z, c1 = 1.0 - cos;
		return new double[][] {
				{ cos + kx * kx * c1, kx * ky * c1 - kz * sin, kx * kz * c1 + ky * sin },
				{ ky * kx * c1 + kz * sin, cos + ky * ky * c1, ky * kz * c1 - kx * sin },
				{ kz * kx * c1 - ky * sin, kz * ky * c1 + kx * sin, cos + kz * kz * c1 } };
	}

	/** @return the parameters of the cylinder of the radius round the axis from start to end */
	public static double[] initialParameters(Position2 start, Position2 end, double radius) {
		double[] d = turn(end.x - start.x, end.y - start.y, end.z - start.z, true);
		double length = Math.sqrt(d[0] * d[0] + d[1] * d[1] + d[2] * d[2]);
		double theta = length > 0.0 ? Math.acos(Math.max(-1.0, Math.min(1.0, d[2] / length))) : 0.0;
		double phi = Math.atan2(d[1], d[0]);
		double[] p = { 0.0, 0.0, theta, phi, radius };
		double[] t = local(start.x, start.y, start.z, p);
		p[0] = t[2];
		p[1] = t[3];
		return p;
	}

	/** @return the unit direction of the axis of the parameters */
	public static Vector3 axisDirection(double[] params) {
		double st = Math.sin(params[2]);
		double[] d = turn(st * Math.cos(params[3]), st * Math.sin(params[3]), Math.cos(params[2]), false);
		return new Vector3(d[0], d[1], d[2]);
	}

	/** @return the point of the axis of the parameters nearest the world's origin */
	public static Position2 axisPoint(double[] params) {
		double st = Math.sin(params[2]);
		double ct = Math.cos(params[2]);
		double sp = Math.sin(params[3]);
		double cp = Math.cos(params[3]);
		double[] u = { ct * cp, ct * sp, -st };
		double[] v = { -sp, cp, 0.0 };
		double[] p = turn(params[0] * u[0] + params[1] * v[0], params[0] * u[1] + params[1] * v[1],
				params[0] * u[2] + params[1] * v[2], false);
		return new Position2(p[0], p[1], p[2]);
	}

	/**
	 * @return how far the point (px, py, pz) lies outside the surface of the cylinder of the radius round the line
	 *         through a and b (negative inside)
	 */
	public static double surfaceDistance(double px, double py, double pz, double ax, double ay, double az, double bx,
			double by, double bz, double radius) {
		return lineDistance(px, py, pz, ax, ay, az, bx - ax, by - ay, bz - az) - radius;
	}

	/**
	 * @return for each point how far it lies outside the surface of the cylinder of the radius round the line through
	 *         (px, py, pz) along (dx, dy, dz) (negative inside)
	 */
	public static double[] residuals(List<?> points, double px, double py, double pz, double dx, double dy, double dz,
			double radius) {
		double[] result = new double[points.size()];
		for (int k = 0; k < result.length; k++) {
			Element2 p = (Element2) points.get(k);
			result[k] = lineDistance(p.getX(), p.getY(), p.getZ(), px, py, pz, dx, dy, dz) - radius;
		}
		return result;
	}

	/** @return the distance of the point from the line through a along d */
	private static double lineDistance(double px, double py, double pz, double ax, double ay, double az, double dx,
			double dy, double dz) {
		double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
		double wx = px - ax, wy = py - ay, wz = pz - az;
		if (length == 0.0) {
			return Math.sqrt(wx * wx + wy * wy + wz * wz);
		}
		double cx = wy * dz - wz * dy;
		double cy = wz * dx - wx * dz;
		double cz = wx * dy - wy * dx;
		return Math.sqrt(cx * cx + cy * cy + cz * cz) / length;
	}

	@Override
	public String toString() {
		double[] p = getParameters();
		if (p == null) {
			return "";
		}
		Position2 point = axisPoint(p);
		Vector3 d = axisDirection(p);
		return Messages2.getMessage("fit.cylinder", point.x, point.y, point.z, d.x, d.y, d.z,
				p[RADIUS], getError());
	}
}
