package unnamed;

import geometry.ImperialUnits;
import geometry.Matrix2;
import geometry.Transform;

/**
 * A placed node that can be picked: it has a placement transform and a point where it stands.
 */
public interface Hittable {

	/** @return whether the point is taken by the node, within the threshold */
	boolean contains(float x, float y, float threshold, boolean contourOnly);

	default boolean contains(double x, double y, double threshold, boolean contourOnly) {
		return contains((float) x, (float) y, (float) threshold, contourOnly);
	}

	/** @return the point where the node stands */
	ImperialUnits getShape();

	/** @return the node's transform in the model's frame */
	Transform computeTransform(Matrix2 transform, Item modelProperties, boolean swapYZ, boolean swapXZ, boolean swapXY,
			boolean reuseBoundingBoxExtents);

	/** @return the placement transform, or null */
	Transform getFill();

	void setFill(Transform fill);
}
