package unnamed;

import java.util.List;
import java.util.function.BiPredicate;

/** Summary values of point sets. */
public final class Statistics {

	private Statistics() {
	}

	/**
	 * Computes the mean of the x, y and z of the points.
	 * @param points  the points (Tuple3d, Tuple3f or double[])
	 * @param weights which points count (weight 1); null for all of them
	 * @param mean    receives the mean x, y and z; NaN when no point counts
	 */
	public static void computeMean(List<?> points, short[] weights, double[] mean) {
		mean[0] = mean[1] = mean[2] = 0.0;
		BiPredicate<Object, double[]> coordinates = CollectionUtils.predicateOf(points);
		int n = 0;
		if (coordinates != null) {
			double[] p = new double[3];
			for (int i = 0; i < points.size(); i++) {
				if ((weights == null || weights[i] == 1) && coordinates.test(points.get(i), p)) {
					mean[0] += p[0];
					mean[1] += p[1];
					mean[2] += p[2];
					n++;
				}
			}
		}
		for (int k = 0; k < 3; k++)
			mean[k] /= n;
	}
}
