package unnamed;

import java.awt.geom.Point2D;

/**
 * A drawing placed with the pointer. Points are in image pixels.
 */
public interface PointerTarget {

	/** Follows the pointer: the end of a drawing that is being placed, and what the pointer is over. */
	void setPosition(Point2D position);

	/** Places the next point of the drawing where the user clicked. */
	void onClick(Point2D position);
}
