package unnamed;

import org.apache.commons.math3.analysis.MultivariateMatrixFunction;

/** The Jacobian of a {@link DataPointFunction}: one row of partial derivatives per data point. */
public class JacobianFunction implements MultivariateMatrixFunction {

	private final DataPointFunction function;

	public JacobianFunction(DataPointFunction function) {
		this.function = function;
	}

	@Override
	public double[][] value(double[] point) {
		return function.buildJacobianRows(point);
	}
}
