package unnamed;

/**
 * Where a layer is drawn.
 */
public enum LayerFlag {
	/** In the point-of-view view. */
	DRAWN,
	/** In the top view, the map. */
	DRAWN_IN_MAP,
	/** In the 3D view. */
	DRAWN_IN_3D
}
