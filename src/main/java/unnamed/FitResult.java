package unnamed;

import geometry.Point3;
import geometry.Position2;
import geometry.Vector3;

/**
 * What a fit found: for a cylinder its detector, axis ends and shape; for a plane its centroid and axes.
 */
public class FitResult {

	/** The cylinder fit and its parameters. */
	public BaseDetector detector;
	/** The ends of the fitted axis. */
	public Position2 start;
	public Position2 end;
	/** The cylinder built from the fit. */
	public CylinderShape source;
	/** The radius limits the fit was made under; null for none. */
	public Tolerances limits;

	/** The centroid of the points of a plane fit. */
	public Point3 centroid;
	/** The eigenvalues of the points' covariance, and which is the least and the greatest. */
	public double[] eigenvalues;
	public int minIndex;
	public int maxIndex;
	/** The eigenvectors of the covariance, in the order of the eigenvalues. */
	public Vector3[] axes;
	/** The box of the points in the frame of the axes. */
	public ModelFitter fitter;
}
