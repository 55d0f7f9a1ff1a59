package unnamed;

import geometry.Point3;

/**
 * A measured point of a cloud, as the fits read it.
 */
public interface Element2 {

	double getX();

	double getY();

	double getZ();

	/** @return the point's place */
	default Point3 getPosition() {
		return new Point3(getX(), getY(), getZ());
	}
}
