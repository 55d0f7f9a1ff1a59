package unnamed;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BiPredicate;

import org.jogamp.vecmath.Tuple3d;
import geometry.Direction;
import geometry.Matrix2;
import geometry.Point3;
import geometry.Size2;
import geometry.Vector3;

/**
 * Fits a bounding box to a set of points in 3D space
 * using the principal component analysis (PCA) method.
 */
public class PointCloudFitter 
{
	/**
	 * Computes a direct solution to a linear system via Gaussian elimination.
	 * @param A A <b>n</b>x<b>n</b> matrix for the left side of the equation
	 * @param b A <b>n</b> length vector of ordinates for the right side of the equation
	 * @param x A <b>n</b> length vector to be filled with the solutions
	 * @return A value indicating whether the system was solved successfully
	 */
	public static boolean solveLinearSystem(double[][] A, double[] b, double[] x)
    {
        int n = b.length;
        // Forward elimination
        for(int k = 0; k < n; k++)
        {	
            // Find pivot
            int iMax = k;
            double dMax = Math.abs(A[k][k]);
            for( int i = k+1; i < n; ++i)
            {
                if( Math.abs(A[i][k]) > dMax)
                {
                    dMax = Math.abs(A[i][k]);
                    iMax = i;
                }
            }
            // Swap
            double[] tmpRow = A[k];
            A[k] = A[iMax];
            A[iMax] = tmpRow;
            double tmp = b[k];
            b[k] = b[iMax];
            b[iMax] = tmp;
            // Check for singularity
            if(Math.abs(A[k][k]) <= ComponentWrapper.EPSILON)
                return false;
            // Eliminate column k
            for( int i = k+1; i < n; ++i)
            {
                double f = A[i][k] / A[k][k];
                b[i] -= f * b[k];
                for( int j = k; j < n; ++j)
                    A[i][j] -= f * A[k][j];
            }
        }
        // Back substitution
        for( int i = n-1; i >= 0; --i)
        {
            double sum = 0.0;
            for( int j = i+1; j < n; ++j)
                sum += A[i][j] * x[j];
            x[i] = (b[i] - sum) / A[i][i];
        }
        return true;
    }
	
	/**
     * Determines the plane of best fit for a set of points
     * using the principal component analysis (PCA) method.
     * @param a The points to fit a plane to
     * @param weights The weighting applied to each point, which can be null
     * @return The best fit plane
     */
    public static FitResult fitPlane(List<?> a, short[] weights)
    {	
    	FitResult fr = new FitResult();	

    	// Compute the mean
    	double[] m = new double[3];
    	Statistics.computeMean(a, weights, m);
		fr.centroid = new Point3(m[0], m[1], m[2]);
		
		// Find the eigenvectors and eigenvalues
		Matrix cov = covarianceMatrix(a, weights, m);
		EigenvalueDecomposition evd = cov.eig();
		Matrix eval = evd.getD();
		fr.eigenvalues = new double[3];
		for (int i = 0; i < 3; i++)
			fr.eigenvalues[i] = eval.get(i, i);
		
		// Find the minimum and maximum eigenvalues
		double minEV = Double.POSITIVE_INFINITY;
		double maxEV = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < 3; i++)
		{
			if (fr.eigenvalues[i] < minEV)
			{
				minEV = fr.eigenvalues[i];
				fr.minIndex = i;
			}
			if (fr.eigenvalues[i] > maxEV)
			{
				maxEV = fr.eigenvalues[i];
				fr.maxIndex = i;
			}
		}
	
		// Set up the axes
		Matrix eVec = evd.getV();
		fr.axes = new Vector3[3];
		for (int i = 0; i < 3; i++)
		{
			fr.axes[i] = new Vector3(eVec.get(0, i), eVec.get(1, i), eVec.get(2, i));
			fr.axes[i].normalize();			
		}			

		// Fit a box to the data
		Bounds box = new Bounds();
		box.setOrigin((Tuple3d) fr.centroid);
		box.setAxes(fr.axes[0], fr.axes[1], false, false);
		
		// Fit a model to the data
		fr.fitter = new ModelFitter();
		fr.fitter.fit(a, weights);
		
		return fr;
    }
	
    /**
     * Find the mean square error from a set of points to 
     * their best fit plane
     * @param a The points to calculate the mean square error for
     * @param weights The weighting applied to each point, which can be null
     * @param error An array to receive the squared errors for each point, which can be null
     * @param normal An array holding the components of a Vector3 to receive the plane normal, which can't be null
     * @param mean An array holding the components of a Point3 to receive the plane centroid, which can't be null
     * @return The mean square of the distance error
     */
	public static double meanSquaredError(List<?> a, short[] weights, double[] error, double[] normal, double[] mean)
	{
		// Compute the mean
    	Statistics.computeMean(a, weights, mean);
		
		// Get the eigenvectors and eigenvalues
		Matrix cov = covarianceMatrix(a, weights, mean);
		EigenvalueDecomposition evd = cov.eig();
		Matrix eval = evd.getD();
		
		// Find the smallest eigenvalue
		double[] eigenvalue = new double[3];
		for (int i = 0; i < 3; i++)
			eigenvalue[i] = eval.get(i, i);
		int eI = 0;
		double minEV = eigenvalue[0];
		if (eigenvalue[1] < minEV)
		{
			minEV = eigenvalue[1];
			eI = 1;
		}
		if (eigenvalue[2] < minEV)
		{
			minEV = eigenvalue[2];
			eI = 2;
		}
		
		// Fill the normal vector with the corresponding eigenvector
		Matrix eVec = evd.getV();
		for (int i = 0; i < 3; i++)
			normal[i] = eVec.get(i, eI);
		
		// Find the distance between the eigenvector and the points
		Vector3 v = new Vector3(normal[0], normal[1], normal[2]);
		v.normalize();
		BiPredicate<Object,double[]> getCoordinates = CollectionUtils.predicateOf(a);
		if (getCoordinates == null)
			return Double.POSITIVE_INFINITY;
		double[] p = new double[3];
		Counter i = new Counter(0);
		Counter n = new Counter(0);
		Accumulator mse = new Accumulator(0.0);
		a.forEach((pt)-> {			
			if (getCoordinates.test(pt, p))
			{
				if ((weights == null) || (weights[i.getValue()] == 1))
				{
					double d = Geometry2.distanceAlong(
							p[0], p[1], p[2],
							mean[0], mean[1], mean[2],
							v.x, v.y, v.z);
					double dSqr = d * d;
					if (error != null)
						error[i.getValue()] = dSqr;

					mse.set(mse.get() + dSqr);
					n.increment();
				}
			}
			i.increment();				
		});
		if (n.getValue() == 0)
			return Double.POSITIVE_INFINITY;
		return (mse.get() / n.getValue());
	}
	
	/**
     * Computes the covariance matrix for a set of coordinates
     * @param coords The list of coordinates as points
     * @param weights The weighting applied to each point, which can be null
     * @param mean The means of the x, y, and z components of the coordinates
     * @return A 3x3 covariance matrix, which will be null if the points are not available
     */
    private static Matrix covarianceMatrix(List<?> coords, short[] weights, double[] mean)
    {
    	BiPredicate<Object,double[]> getCoordinates = CollectionUtils.predicateOf(coords);    	
		if (getCoordinates == null)
			return null;
		
    	// Setup the covariance matrix
		double mX = mean[0];
		double mY = mean[1];
		double mZ = mean[2];
		double[][] cov = new double[3][3];
		for (int i = 0; i < 3; i++)
		{
			for (int j = 0; j < 3; j++)
				cov[i][j] = 0.0;
		}		
		
		// Sum the scalars
		double[] p = new double[3];
		Counter i = new Counter(0);
		Counter n = new Counter(0);
		coords.forEach((pt)->{
			if (getCoordinates.test(pt, p))
			{
				if ((weights == null) || (weights[i.getValue()] == 1))
				{
					double pX = p[0];
					double pY = p[1];
					double pZ = p[2];
					cov[0][0] += (pX-mX) * (pX-mX);
					cov[0][1] += (pX-mX) * (pY-mY);
					cov[0][2] += (pX-mX) * (pZ-mZ);
					cov[1][1] += (pY-mY) * (pY-mY);
					cov[1][2] += (pY-mY) * (pZ-mZ);
					cov[2][2] += (pZ-mZ) * (pZ-mZ);
					n.increment();
				}
			}
			i.increment();
		});
		
		// Due to symmetry, copy the remaining scalars
		cov[1][0] = cov[0][1];
		cov[2][0] = cov[0][2];
		cov[2][1] = cov[1][2];
		
		// Normalize the scalars
		for (int row = 0; row < 3; row++)
		{
			for (int j = 0; j < 3; j++)
				cov[row][j] /= (double) n.getValue();
		}
		
    	return new Matrix(cov);
    }
	
	/**
	 * Fits a plane to a noisy grid of points and logs the resulting normal
	 * and the mean squared error
	 * @param trials Number of rows in the grid
	 * @param samples Number of samples taken per row
	 * @param noise Amount of random noise to apply to the sample points
	 */	
	private static void runRandomSample(int trials, int samples, double noise)
	{
		Log.logger.debug(messages[1]);
		Log.logger.debug(messages[4]);
		Log.logger.debug(messages[6]);
		
		// Create a random grid
		List<Point3> p = new ArrayList<>();
		for (int nTrial = 0; nTrial < trials; nTrial++)
		{
			for (int i = 0; i < samples; i++)
				p.add(new Point3(nTrial, i, (float)( Math.random() - 0.5) * (float)noise));
		}	
		
		// Fit to the model
		short[] weights = new short[p.size()];
		for (int i = 0; i < weights.length; i++)
			weights[i] = 1;
		double[] error = new double[p.size()];
    	double[] normal = new double[3];
		double mse = meanSquaredError(p, weights, error, normal, new double[3]);
    	Vector3 v = new Vector3(normal[0], normal[1], normal[2]);
		Log.logger.debug(messages[2] + v);
		
		// Display the error
		Log.logger.debug(messages[0] + mse);
	}

	/**
	 * Tests the plane fit by building point sets around randomly oriented boxes and
	 * checking that one of the fitted axes is aligned with the box direction.
	 */
	private static void runFitTests()
	{		
		final double EPSILON = 0.001;
		Random random = new Random(0);
		
		// Create a simulated sample point set
		Iterable<Size2> axes = Samples.intersectingSets;
		final int n = 1000000;
		Log.logger.debug(messages[8] + n + "");
		for (int i = 0; i < n; i++)
		{
			// Create a sample point set
			List<Point3> sample = new ArrayList<>();
			
			// Set the bounds axis to some random direction
			double a = -1.0 + (2.0 * random.nextDouble());
			double b = -1.0 + (2.0 * random.nextDouble());
			double c = -1.0 + (2.0 * random.nextDouble());
			Vector3 v = new Vector3(a, b, c);
			v.normalize();
			
			// Create a box with this direction in each of the basis axes
			Bounds box = new Bounds();
			box.setAxis(v, false);
			Matrix2 rot = box.getMatrix();
			
			// Create random box with dimensions in the range [0.0, 1.0)
			a = random.nextDouble();
			b = random.nextDouble();
			c = random.nextDouble();
		    
			// Generate an intersecting set
			for (Size2 r : axes)
			{
				double w = r.getWidth();
				double l = r.getHeight();
				Point3 p = new Point3(a*w, a*l, c / 2.0);
				rot.transform(p);
				sample.add(p);
			}
			
			// Create a second intersecting set 
			for (Size2 r : axes)
			{
				double w = r.getWidth();
				double l = r.getHeight();
				Point3 p = new Point3(b*w, b*l, -c / 2.0);
				rot.transform(p);
				sample.add(p);
			}
			
			// Fit to the model
			FitResult bestFit = fitPlane(sample, null);
			
			// Test the alignment against the vector
			boolean pass = false;
			for (int k = 0; k < 3; k++)
			{
				double dot = Geometry2.dot(bestFit.axes[k], v);
				if (Math.abs(dot) > (1.0 - EPSILON))
				{
					pass = true;
					break;
				}
			}
			
			// Show an error if none of the axes were within the dot product criteria
			if (!pass)
				Log.logger.error(messages[3] + (i + 1) + messages[5]);
		}
		Log.logger.debug(messages[7]);
	}
	
	/**
	 * Fits a bounding box to a set of points in 3D space
     * using the principal component analysis (PCA) method.
	 * @param coords Coordinates as points
	 * @return The best fit bounds
	 */
	public static Bounds fitModel(List<?> coords)
	{
		// Fit to the model
		FitResult bestFit = fitPlane(coords, null);
		
		// Set up the bounds to have the axes which best fit the data
		Bounds box = new Bounds();
		box.setOrigin((Tuple3d) bestFit.centroid);
		box.setAxes(bestFit.axes[0], bestFit.axes[1], true, true);
		
		return box;
	}
	
	public static void main(String[] args)
	{
		runFitTests();
	}
	
	private static String[] strings;
	private static final String[] messages;
	static
	{
		String[] decoded = new String[9];
		setStrings(new String[5]);
		int count = 0;
		
		// Decode the message table: each block holds parts whose length is given by the preceding character
		int[] mask = {33, 80, 95, 39, 114, 109, 11};
		String data = ">gl\u001B\u0000L(\u0006c\u007F\u0010D\u001F<\u0001pb\u0007\u001A\u001F##nl\u001BE\u001F?\u001Av-\u001AF\u001F8Slb\u001CSFy\u0014pd\u0011\u0000P?Srb\u001CNK*\u0008=m\u007F\u0018AScS\r1muUFV-Svh\u0006T\u001F,!mz\u0006\u0000P?Sql\u0018PS<\u0000\"a\u001CE\u001F8\u001Fmc\u0012\u0000GuSql\u0018PS<\u0000\"l\u0019OQ>S{";
		int length = data.length();
		char partLength = 20;
		int index = -1;
		int key = 82;
		while (true)
		{
			index++;
			char[] chars = data.substring(index, index + partLength).toCharArray();
			int j = 0;
			do
			{
				chars[j] ^= key ^ mask[j % 7];
				j++;
			}
			while (j < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((index += partLength) < length)
			{
				partLength = data.charAt(index);
				continue;
			}
			if (key == 43)
				break;
			
			// Switch to the second block
			data = "*\u001D\u0015e5#D0[\u001Acy I~\u000F\u0011hy'Xc\u0008T`0#S*\u001A\u0018c7!\u0000~\u0013\u0011,;)X*\u001F\u001D~<%Tc\u0014\u001A\u0016D\u0014\u001D\u007F<fIy[\u0015h=#D*\u001A\u0018c7!\u0000p\u0012H\u0014\u000C,?/T*\u000F\u0011\u007F-5\u0000n\u0014\u001Ai\u001BH\u0014\u000C,?/T*\u000F\u0011\u007F-5\u000C*\u000B\u001Be72\u0000y\u001E\u0000\u007Fcf";
			length = data.length();
			partLength = 52;
			index = -1;
			key = 43;
		}
		messages = decoded;
	}
	public static void setStrings(String[] strings) 
	{
		PointCloudFitter.strings = strings;
	}
	public static String[] getStrings() 
	{
		return strings;
	}
}
