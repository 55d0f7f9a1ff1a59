package unnamed;

import geometry.ImperialUnits;
import geometry.Point3;
import geometry.Transform;
import geometry.Vector3;
import geometry.Matrix2;

/**
 * region on one side of a plane given by a point and a normal
 * 
 *
 */
public class DistanceRegion implements Shape2 {
	
	/**
	 * the central point
	 */
	private Point3 position;
	
	/**
	 * the normal direction
	 */
	private Vector3 normal;
	
	/** shared static string state */
	private static String errorMessage;

	static {
		if (getErrorMessage() != null)
			setErrorMessage("");
	}

	/**
	 * create a DistanceRegion
	 * @param position the central point
	 * @param normal the normal direction
	 */
	public DistanceRegion(Point3 position, Vector3 normal) {
		super();
		this.position = position;
		this.normal = normal;
	}

	/* (non-Javadoc)
	 * @see unnamed.Shape2#intersect(geometry.Matrix2, unnamed.Item, boolean, boolean, boolean, boolean)
	 */
	@Override
	public Transform intersect(Matrix2 transform, Item item,
			boolean secondPass, boolean isLastPass, boolean isShadow,
			boolean allIntersections) {
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see unnamed.Shape2#getBounds()
	 */
	@Override
	public Transform getBounds() {
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see unnamed.Shape2#setBounds(geometry.Transform)
	 */
	@Override
	public void setBounds(Transform bounds) {
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see unnamed.Shape2#setPosition(float, float, float, boolean)
	 */
	@Override
	public boolean setPosition(float x, float y, float z, boolean snap) {
		position.set(x, y, z);
		return true;
	}

	/* (non-Javadoc)
	 * @see unnamed.Shape2#getPosition()
	 */
	@Override
	public ImperialUnits getPosition() {
		return new ImperialUnits (position);
	}

	/* (non-Javadoc)
	 * @see unnamed.Shape2#containsPoint(double, double, double)
	 */
	@Override
	public boolean containsPoint(double x, double y, double z) {
		try {
			return distanceTo(x, y, z) <= 0;
		} catch (UnsupportedOperationException e) {
			throw wrapError (e);
		}
	}

	/* (non-Javadoc)
	 * @see unnamed.Shape2#distanceTo(double, double, double)
	 */
	@Override
	public double distanceTo(double x, double y, double z) {
		return Math.max (0, signedDistance(x, y, z));
	}

	/* (non-Javadoc)
	 * @see unnamed.Shape2#distanceAt(double, double, double)
	 */
	@Override
	public double distanceAt(double x, double y, double z) {
		return distanceTo(x, y, z);
	}

	/* (non-Javadoc)
	 * @see unnamed.Shape2#signedDistance(double, double, double)
	 */
	@Override
	public double signedDistance(double x, double y, double z) {
		String err = getErrorMessage();
		
		Vector3 v1 = new Vector3(x - position.x, y - position.y, z - position.z);
		try {
			double result = Geometry2.dot(v1, normal);
			if (err != null)
				Log4jAppContext.setMarkers(new Log4jAppContext[3]);
			return result;
		} catch (UnsupportedOperationException e) {
			throw wrapError (e);
		}
	}

	/* (non-Javadoc)
	 * @see unnamed.Shape2#minDistanceTo(unnamed.ModelFitter)
	 */
	@Override
	public double minDistanceTo(ModelFitter fitter) {
		String err = getErrorMessage();
		double min = Double.POSITIVE_INFINITY;
		for (ImperialUnits u : fitter.getCorners(false)) {
			min = Math.min (min, distanceOf(u));
		}
		return min;
	}

	/* (non-Javadoc)
	 * @see unnamed.Shape2#classify(unnamed.ModelFitter)
	 */
	@Override
	public Inclusion classify(ModelFitter fitter) {
		String err = getErrorMessage();
		int contactCount = 0;
		for (ImperialUnits u : fitter.getCorners(false)) {
			if (contains(u)) {
				contactCount++;
			}
		}
		try {
			if (contactCount == 0)
				return Inclusion.EXCLUDED;
		} catch (UnsupportedOperationException e) {
			throw wrapError (e);
		}
		try {
			if (contactCount == 8)
				return Inclusion.INCLUDED;
		} catch (UnsupportedOperationException e) {
			throw wrapError (e);
		}
		try {
			Inclusion result = Inclusion.PARTIALLY;
			if (Log4jAppContext.getMarkers() == null)
				setErrorMessage("");
			return result;
		} catch (UnsupportedOperationException e) {
			throw wrapError (e);
		}
	}

	/** Set the shared string. */
	public static void setErrorMessage(String errorMessage) {
		DistanceRegion.errorMessage = errorMessage;
	}

	/** Get the shared string. */
	public static String getErrorMessage() {
		return errorMessage;
	}

	/** Returns the given exception unchanged. */
	private static UnsupportedOperationException wrapError(UnsupportedOperationException e) {
		return e;
	}
}
