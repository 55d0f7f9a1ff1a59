package unnamed;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Vector3d;

/**
 * A ray to pick the scene with: a start point and a direction.
 */
public class PickRay {

	public final Point3d origin;
	public final Vector3d direction;

	public PickRay(Tuple3d origin, Tuple3d direction) {
		this.origin = new Point3d(origin);
		this.direction = new Vector3d(direction);
	}

	/**
	 * The ray from the camera of the canvas through the pixel, in world coordinates.
	 *
	 * @param context the frame the ray is given in; null for world coordinates
	 * @param pixel the pixel (x, y) of the canvas
	 * @param imageToWorld the image plate to world transform; null for the canvas's current one
	 */
	public PickRay(Condition canvas, Context context, geometry.AngleRange pixel, org.jogamp.java3d.Transform3D imageToWorld) {
		Point3d eyeInImage = new Point3d();
		Point3d pixelInImage = new Point3d();
		canvas.getCenterEyeInImagePlate(eyeInImage);
		canvas.getPixelLocationInImagePlate((int) Math.round(pixel.x), (int) Math.round(pixel.y), pixelInImage);
		if (canvas.getView() != null && canvas.getView().getProjectionPolicy() == org.jogamp.java3d.View.PARALLEL_PROJECTION) {
			eyeInImage.x = pixelInImage.x; // parallel rays: straight through the plate behind the pixel
			eyeInImage.y = pixelInImage.y;
		}
		org.jogamp.java3d.Transform3D t = imageToWorld;
		if (t == null) {
			t = new org.jogamp.java3d.Transform3D();
			canvas.getImagePlateToVworld(t);
		}
		t.transform(eyeInImage);
		t.transform(pixelInImage);
		Vector3d dir = new Vector3d();
		dir.sub(pixelInImage, eyeInImage);
		if (dir.length() > 0)
			dir.normalize();
		geometry.Point3 o = Projection.fromWorld(new geometry.Point3(eyeInImage), context);
		geometry.Point3 tip = new geometry.Point3(eyeInImage);
		tip.add(dir);
		tip = Projection.fromWorld(tip, context);
		this.origin = new Point3d(o);
		this.direction = new Vector3d();
		this.direction.sub(tip, o);
	}

	/** @return the ray as Java3D picks with it */
	public org.jogamp.java3d.PickRay toPickShape() {
		return new org.jogamp.java3d.PickRay(origin, direction);
	}
}
