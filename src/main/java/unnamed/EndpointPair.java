package unnamed;

import org.jogamp.java3d.Canvas3D;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.View;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

import geometry.AngleRange;
import geometry.Point3;
import geometry.Vector3;

/**
 * The two pick rays of a drag on the canvas: from where each of two mouse positions meets the
 * image plate, into the scene, in world coordinates.
 */
public class EndpointPair {

	/** Where the first position meets the image plate. */
	public final Point3 start;
	/** The unit direction of the first position's ray. */
	public final Vector3 direction;
	/** Where the second position meets the image plate. */
	public final Point3 end;
	/** The unit direction of the second position's ray. */
	public final Vector3 axis;

	/**
	 * @param canvas  the canvas the positions are on
	 * @param first   the first mouse position, e.g. the current one
	 * @param second  the second mouse position, e.g. where the drag began
	 * @param project the project whose scene is picked
	 */
	public EndpointPair(Condition canvas, AngleRange first, AngleRange second, Project3 project) {
		start = new Point3();
		direction = new Vector3();
		end = new Point3();
		axis = new Vector3();
		ray((Canvas3D) canvas, first, start, direction);
		ray((Canvas3D) canvas, second, end, axis);
	}

	/** @return where the first position meets the image plate */
	public Point3 startPoint() {
		return start;
	}

	/** @return where the second position meets the image plate */
	public Point3 endPoint() {
		return end;
	}

	/** Sets the point where the position meets the image plate and the ray's direction, in world coordinates. */
	private static void ray(Canvas3D canvas, AngleRange position, Point3d point, Vector3d direction) {
		Point3d eye = new Point3d();
		canvas.getCenterEyeInImagePlate(eye);
		canvas.getPixelLocationInImagePlate(position, point);
		if (canvas.getView() != null && canvas.getView().getProjectionPolicy() == View.PARALLEL_PROJECTION) {
			direction.set(0, 0, -1);
		} else {
			direction.sub(point, eye);
		}
		Transform3D toWorld = new Transform3D();
		canvas.getImagePlateToVworld(toWorld);
		toWorld.transform(point);
		toWorld.transform(direction);
		direction.normalize();
	}
}
