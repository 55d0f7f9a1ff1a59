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

	/** @return the azimuth of the point seen from the origin, radians from x towards y */
	default double getLongitude() {
		return Math.atan2(getY(), getX());
	}

	/** @return the elevation of the point seen from the origin, radians (z is up) */
	default double getLatitude() {
		return Math.atan2(getZ(), Math.hypot(getX(), getY()));
	}

	/** @return the point's distance from the origin */
	default double getDistance() {
		return Math.sqrt(getX() * getX() + getY() * getY() + getZ() * getZ());
	}

	/** @return the point's colour (0xRRGGBB); white for a point measured without one */
	default int getRgb() {
		return 0xFFFFFF;
	}
}
