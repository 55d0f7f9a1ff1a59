package unnamed;

/** The outcome of a fit: its parameters and its error. */
public interface Solution {

	double[] getParameters();

	/** @return the root mean square distance of the fitted points from the fitted shape */
	double getError();
}
