/*
 * Holds (x, y) sample points and models them as the quadratic a*x^2 + b*x + c, with parameters
 * ordered {a, b, c}. addPoint keeps two parallel lists the same length, so value, getYValues and
 * buildJacobianRows all return one entry or row per stored point, in insertion order.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.analysis.DifferentiableMultivariateVectorFunction;
import org.apache.commons.math3.analysis.MultivariateMatrixFunction;

public class DataPointFunction implements DifferentiableMultivariateVectorFunction, Serializable {
	private static final long serialVersionUID = 7072187082052755854L;
	private List<Double> xValues = new ArrayList<Double>();
	private List<Double> yValues = new ArrayList<Double>();

	public void addPoint(final double x, final double y) {
		this.xValues.add(Double.valueOf(x));
		this.yValues.add(Double.valueOf(y));
	}

	public double[] getYValues() {
		final double[] yv = new double[this.yValues.size()];
		for (int i = 0; i < this.yValues.size(); ++i) {
			yv[i] = this.yValues.get(i).doubleValue();
		}
		return yv;
	}

	final double[][] buildJacobianRows(final double[] parameters) {
 
		// The columns are the partials with respect to a, b and c; they ignore parameters because
		// the model is linear in them.
		final double[][] jacobianData = new double[this.xValues.size()][3];
		for (int k = 0; k < jacobianData.length; ++k) {
			jacobianData[k][0] = this.xValues.get(k).doubleValue()
					* this.xValues.get(k).doubleValue();
			jacobianData[k][1] = this.xValues.get(k).doubleValue();
			jacobianData[k][2] = 1.0;
		}
		return jacobianData;
	}

	@Override
	public double[] value(final double[] point) {
		final double[] values = new double[this.xValues.size()];
		for (int i = 0; i < values.length; ++i) {
			// Horner form: with point {2, 3, 1} and x = 4, (2*4 + 3)*4 + 1 = 45, the same as 2*16
			// + 3*4 + 1.
			values[i] = (point[0] * this.xValues.get(i).doubleValue() + point[1])
					* this.xValues.get(i).doubleValue() + point[2];
		}
		return values;
	}

	@Override
	public MultivariateMatrixFunction jacobian() {
		return new JacobianFunction(
				this);
	}
}
