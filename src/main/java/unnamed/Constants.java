package unnamed;

import geometry.Vector3;

/**
 * Vector helpers of the scene objects.
 */
public final class Constants {

	private Constants() {
	}

	/** @return the scene's up direction, +Z */
	public static Vector3 geometry() {
		return new Vector3(0.0, 0.0, 1.0);
	}

	/** @return the normalised cross product a × b, or a zero vector when they are parallel */
	public static Vector3 cross(Vector3 a, Vector3 b) {
		Vector3 result = new Vector3();
		result.cross(a, b);
		if (result.lengthSquared() > 0.0) result.normalize();
		return result;
	}
}
