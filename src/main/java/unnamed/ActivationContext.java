package unnamed;

import geometry.Vector3;

/**
 * The camera state of a view when an object is placed or drawn: the camera's up direction.
 */
public class ActivationContext {

	private final Vector3 up;

	public ActivationContext(Vector3 up) {
		this.up = new Vector3(up);
	}

	/** @return the up direction of the camera, a copy */
	public Vector3 getCenter() {
		return new Vector3(up);
	}
}
