package unnamed;

/** How a 3D scene decides which nodes of a point cloud lie in the view. */
public enum CullingMode {
	/** A node is drawn when its bounding box meets the view frustum. */
	BOUNDING_BOX_INTERSECTS_FRUSTUM
}
