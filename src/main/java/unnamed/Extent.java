package unnamed;

import org.jogamp.vecmath.Tuple3d;

/**
 * The extent of a detection on its grid, in cell units: the smallest box holding the cells reached so far.
 */
public class Extent extends BoundingBox {

	/** Grows the extent to hold the corner. */
	public void expandTo(Tuple3d corner) {
		add(corner);
	}

	/** @return whether the extent covers some ground: it holds a point and is not a line or a point */
	public boolean hasArea() {
		return isValid(this) && getMax().x > getMin().x && getMax().y > getMin().y;
	}
}
