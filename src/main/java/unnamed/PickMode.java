package unnamed;

/**
 * How a pick found its target.
 */
public enum PickMode {
	/** A pixel of the view was selected (the target is the pixel, a {@link geometry.Point2}). */
	PIXEL_SELECT,
	/** A point cloud was hit: the target is the hit point, the pick's user data the octree item. */
	OCTREE_CONTEXT,
	/** An item of the project was hit. */
	ITEM,
	/** The panorama of a station was hit. */
	PANORAMIC
}
