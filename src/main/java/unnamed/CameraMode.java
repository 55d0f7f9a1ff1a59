package unnamed;

/**
 * How the camera of the 3D view moves when it is sent to an item.
 */
public enum CameraMode {
	/** the camera does not move */
	NOP,
	/** the camera turns to look at the item */
	LOOKAT
}
