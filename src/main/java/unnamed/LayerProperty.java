package unnamed;

/**
 * The properties of a layer that its option form shows: its color, where it is drawn, its centre and pivot,
 * its link and the corners of its bounds.
 */
public enum LayerProperty implements DataSource {
	COLOR,
	/** Drawn in the point-of-view view. */
	DRAWN,
	/** Drawn in the top view, the map. */
	DRAWN_IN_MAP,
	/** Drawn in the 3D view. */
	DRAWN_IN_3D,
	CENTER_TRANSLATE,
	CENTER_PIVOT,
	EULER_ANGLES_PIVOT,
	HYPERLINK,
	POS_MIN,
	POS_MAX
}
