package unnamed;

import geometry.FloatPoint;
import geometry.Position2;

/**
 * A point of a scanned cloud that the cylinder fits gather and fit to.
 */
public interface CloudPoint extends Element2 {

	default double x() {
		return getX();
	}

	default double y() {
		return getY();
	}

	default double z() {
		return getZ();
	}

	/** @return the point in single precision */
	default FloatPoint toFloatPoint() {
		return new FloatPoint((float) getX(), (float) getY(), (float) getZ());
	}

	/** @return the point in double precision */
	default Position2 toPosition() {
		return new Position2(getX(), getY(), getZ());
	}
}
