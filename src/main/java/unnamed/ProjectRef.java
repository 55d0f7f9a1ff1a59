package unnamed;

import geometry.Matrix2;

/**
 * The project a scene object's text entry belongs to, resolving its named reference frames.
 */
public interface ProjectRef {

	/** @return the placement of the named frame in the scene, or null when it is unknown */
	Matrix2 resolve(String key);
}
