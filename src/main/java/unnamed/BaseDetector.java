package unnamed;

import java.util.List;
import java.util.Map;

import Jama.Matrix;

/**
 * A shape fitted to points by least squares: the subclass gives the distance of a point from the
 * shape and its derivatives by the parameters; {@link #fit} finds the parameters by
 * Levenberg-Marquardt steps from the ones set.
 */
public abstract class BaseDetector implements Solution {

	/** The most steps of one fit. */
	private static final int MAX_STEPS = 200;

	protected double[] params;
	/** The root mean square residual of the points of the last fit or evaluation. */
	protected double error = Double.NaN;
	private int paramCount;

	/** Obfuscator predicate: non-null in normal runs. */
	public static Registry2[] getRegistries() {
		return Registry2.getFlags();
	}

	/** @return the number that tells the kind of shape */
	public abstract int getKind();

	/**
	 * @param cache what {@link #projectPoint} made of the parameters
	 * @return the distance of the point from the shape's axis or centre, the part of the residual the derivatives use
	 */
	public abstract double distance(double x, double y, double z, double[] params, double[] cache);

	/** @return the signed distance of the point from the shape's surface */
	public abstract double residual(double x, double y, double z, double[] params, double[] cache, double distance);

	/** @return the derivative of the residual by the parameter paramIdx */
	public abstract double partialDerivative(int paramIdx, double x, double y, double z, double[] params, double[] cache,
			double distance);

	/** @return what the residuals of the points are computed from, given the parameters; the parameters themselves by default */
	public double[] projectPoint(double[] params) {
		return params;
	}

	public void setParamCount(int count) {
		paramCount = count;
	}

	public int getParamCount() {
		return paramCount;
	}

	@Override
	public double[] getParameters() {
		return params;
	}

	public void setParameters(double[] params) {
		this.params = params == null ? null : params.clone();
	}

	@Override
	public double getError() {
		return error;
	}

	private static boolean used(short[] mask, int i) {
		return mask == null || mask[i] != 0;
	}

	private double residualOf(Element2 p, double[] params, double[] cache) {
		double d = distance(p.getX(), p.getY(), p.getZ(), params, cache);
		return residual(p.getX(), p.getY(), p.getZ(), params, cache, d);
	}

	private double sumOfSquares(List<? extends Element2> points, short[] mask, double[] params) {
		double[] cache = projectPoint(params);
		double sum = 0;
		for (int i = 0; i < points.size(); i++) {
			if (used(mask, i)) {
				double r = residualOf(points.get(i), params, cache);
				sum += r * r;
			}
		}
		return sum;
	}

	/**
	 * Computes the error of the parameters set for the points.
	 *
	 * @param mask which points count (non-zero); null for all
	 * @return the root mean square residual
	 */
	public double evaluate(List<? extends Element2> points, short[] mask) {
		int count = 0;
		for (int i = 0; i < points.size(); i++) {
			if (used(mask, i)) {
				count++;
			}
		}
		error = count == 0 ? Double.NaN : Math.sqrt(sumOfSquares(points, mask, params) / count);
		return error;
	}

	public boolean fit(List<? extends Element2> points, short[] mask) {
		return fit(points, mask, null);
	}

	/**
	 * Fits the shape to the points, starting from the parameters set.
	 *
	 * @param mask      which points count (non-zero); null for all
	 * @param residuals if not null, gets the residual of each point after the fit
	 * @return whether there were enough points for the parameters
	 */
	public boolean fit(List<? extends Element2> points, short[] mask, double[] residuals) {
		int n = params.length;
		int count = 0;
		for (int i = 0; i < points.size(); i++) {
			if (used(mask, i)) {
				count++;
			}
		}
		if (count < n) {
			evaluate(points, mask);
			return false;
		}
		double[] p = params.clone();
		double sum = sumOfSquares(points, mask, p);
		double lambda = 1e-3;
		for (int step = 0; step < MAX_STEPS; step++) {
			double[] cache = projectPoint(p);
			double[][] jtj = new double[n][n];
			double[] jtr = new double[n];
			double[] row = new double[n];
			for (int i = 0; i < points.size(); i++) {
				if (!used(mask, i)) {
					continue;
				}
				Element2 e = points.get(i);
				double x = e.getX(), y = e.getY(), z = e.getZ();
				double d = distance(x, y, z, p, cache);
				double r = residual(x, y, z, p, cache, d);
				for (int j = 0; j < n; j++) {
					row[j] = partialDerivative(j, x, y, z, p, cache, d);
				}
				for (int j = 0; j < n; j++) {
					jtr[j] += row[j] * r;
					for (int k = 0; k < n; k++) {
						jtj[j][k] += row[j] * row[k];
					}
				}
			}
			boolean improved = false;
			while (lambda < 1e12) {
				Matrix a = Matrix.constructWithCopy(jtj);
				for (int j = 0; j < n; j++) {
					a.set(j, j, jtj[j][j] * (1 + lambda) + 1e-15);
				}
				double[] next = p.clone();
				try {
					Matrix delta = a.solve(new Matrix(jtr, n));
					for (int j = 0; j < n; j++) {
						next[j] -= delta.get(j, 0);
					}
				} catch (RuntimeException singular) {
					lambda *= 10;
					continue;
				}
				double nextSum = sumOfSquares(points, mask, next);
				if (nextSum < sum) {
					boolean converged = sum - nextSum < 1e-12 * (sum + 1e-300);
					p = next;
					sum = nextSum;
					lambda = Math.max(lambda / 10, 1e-12);
					improved = !converged;
					break;
				}
				lambda *= 10;
			}
			if (!improved) {
				break;
			}
		}
		params = p;
		error = Math.sqrt(sum / count);
		if (residuals != null) {
			double[] cache = projectPoint(p);
			for (int i = 0; i < points.size() && i < residuals.length; i++) {
				residuals[i] = residualOf(points.get(i), p, cache);
			}
		}
		return true;
	}

	/**
	 * Gathers the points of the sources inside the include regions and outside the exclude ones
	 * ({@link Intersector#collectPoints}) and takes the error of the parameters set on them: how well the shape
	 * they give fits its surroundings.
	 *
	 * @return whether there were points
	 */
	public boolean detect(List<?> sources, List<?> include, List<?> exclude, boolean filtered, int level, Context context,
			Map<?, ?> cache, int limit) {
		List<Element2> points = Intersector.collectPoints(include, sources, exclude, context, level, filtered, level, null,
				limit, PointRecord::new, cache);
		evaluate(points, null);
		return !points.isEmpty();
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + java.util.Arrays.toString(params) + " error " + error;
	}
}
