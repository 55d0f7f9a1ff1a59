package unnamed;

import geometry.Matrix2;
import geometry.Point3;
import geometry.Position;

/**
 * Moves points between the scene and an object's own frame, given the object's placement.
 */
public final class CampaignProvider {

	private CampaignProvider() {
	}

	/** @return the scene point in the frame of an object placed by the matrix (null: no placement) */
	public static Position project(Point3 point, Matrix2 placement) {
		Point3 local = new Point3(point);
		if (placement != null) {
			Matrix2 inverse = new Matrix2(placement);
			inverse.invert();
			inverse.transform(local);
		}
		Position position = new Position();
		position.set((float) local.x, (float) local.y, (float) local.z);
		return position;
	}

	/** @return the point of an object's frame in the scene, the object placed by the matrix (null: no placement) */
	public static Point3 unproject(Position position, Matrix2 placement) {
		Point3 point = new Point3(position);
		if (placement != null) placement.transform(point);
		return point;
	}
}
