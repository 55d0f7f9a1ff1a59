package unnamed;

import geometry.Matrix2;
import geometry.Point3;
import geometry.Vector3;

/**
 * The state of a transform being dragged or entered in the 3D view: the gizmo's frame, the
 * picked handle, the drag's points and the transform it makes so far.
 */
public class ActiveView {

	private static ActiveView current;

	/** Whether the handles may be dragged. */
	public boolean enabled = true;

	/** The pick tolerance around a handle, in scene units. */
	public float tolerance = 0.1f;

	/** The camera the drag is seen from. */
	public Project3 viewpoint;

	/** The name of the picked handle, or null. */
	public String handleName;

	public Point3 startPoint;
	public Point3 currentPoint;
	public Point3 referencePoint;
	public Vector3 rotationAxis;

	/** The rotation angle so far, in radians. */
	public double angle;

	private Bounds bounds;
	private Matrix2 transform = new Matrix2();
	private Viewer3DPanel view;

	/** @return the state of the transform in progress, made on first use */
	public static synchronized ActiveView getCurrent() {
		if (current == null) current = new ActiveView();
		return current;
	}

	/** @return the frame of the gizmo (origin and axes), or null */
	public Bounds getBounds() {
		return bounds;
	}

	public void setBounds(Bounds bounds) {
		this.bounds = bounds;
	}

	/** @return the transform made so far */
	public Matrix2 getTransform() {
		return transform;
	}

	public void setTransform(Matrix2 transform) {
		this.transform = transform;
	}

	/** @return the 3D view the transform is made in, or null */
	public Viewer3DPanel getView() {
		return view;
	}

	public void setView(Viewer3DPanel view) {
		this.view = view;
	}
}
