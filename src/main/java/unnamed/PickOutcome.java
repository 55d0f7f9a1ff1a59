package unnamed;

import geometry.Point3;

/**
 * A region picked in a view (a click's neighbourhood or a dragged rectangle).
 */
public interface PickOutcome {

	/** @return whether the scene point lies in the picked region */
	boolean contains(Point3 point);
}
