package unnamed;

import java.util.Map;
import java.util.WeakHashMap;

import geometry.AngleRange;
import geometry.Matrix2;
import geometry.Point3;
import geometry.Vector3;

/**
 * Moves or turns the selected node of the 3D view: by dragging its gizmo, or by an amount
 * entered along or about an axis. A committed transform is added to the node's placement,
 * and the gizmo follows the node.
 */
public abstract class Transformer2 {

	private static final Map<Layer, Matrix2> placements = new WeakHashMap<>();

	private final Bounds bounds;
	private final float epsilon;
	private TransformMode mode = TransformMode.DEFAULT;

	/**
	 * @param bounds  the frame of the gizmo: its origin and axes
	 * @param epsilon the size of the gizmo's handles, in scene units
	 */
	protected Transformer2(Bounds bounds, float epsilon) {
		this.bounds = bounds;
		this.epsilon = epsilon;
	}

	public Bounds getBounds() {
		return bounds;
	}

	public float getEpsilon() {
		return epsilon;
	}

	/** @return the transform the picked handle's drag makes, the identity when nothing is picked */
	public abstract Matrix2 computeHandleTransform(ActiveView view, Condition condition, AngleRange range1, AngleRange range2, boolean usePlane,
			boolean user1, boolean user2);

	/** @return the handle under the pick ray, or null */
	public abstract PickResult pickHandle(Bounds bounds, Project3 viewpoint, float epsilon, Condition condition, AngleRange range1,
			AngleRange range2, boolean usePlane, boolean user1, boolean user2);

	/** Starts a rotation of the node by the angle about the axis through the node's position. */
	public abstract void setupDrag(Layer node, Vector3 axis, double angle, ActiveView view);

	/** Readies a transform of the node in the mode; the click that started it (or null) is not needed. */
	public void prepare(Layer node, TransformMode mode, ClickEvent event) {
		this.mode = mode;
		ActiveView.getCurrent().setTransform(new Matrix2());
	}

	/**
	 * Makes the transform of the prepared mode in the view's state: a move by amount along the
	 * axis, or a turn by amount radians about it through the node's position; the gizmo follows.
	 */
	public void apply(Layer node, Vector3 axis, double amount, ActiveView view) {
		switch (mode) {
		case TRANSLATE:
			Vector3 move = new Vector3(axis);
			move.scale(amount);
			Matrix2 translation = new Matrix2();
			translation.setTranslation(move);
			view.setTransform(translation);
			view.startPoint = null;
			view.rotationAxis = null;
			break;
		case ROTATE:
			setupDrag(node, axis, amount, view);
			break;
		default:
			return;
		}
		if (bounds != null) {
			Point3 moved = new Point3(bounds.getUnits());
			view.getTransform().transform(moved);
			bounds.setOrigin(moved);
		}
	}

	/**
	 * Adds the transform of the current state to the node's placement.
	 *
	 * @param repaint whether the views draw the node again
	 */
	public static void commit(Layer node, Viewer3DPanel view, boolean repaint) {
		Matrix2 transform = new Matrix2(ActiveView.getCurrent().getTransform());
		synchronized (placements) {
			Matrix2 placement = placements.get(node);
			if (placement != null) transform.mul(placement);
			placements.put(node, transform);
		}
		ActiveView.getCurrent().setTransform(new Matrix2());
		if (repaint) node.refreshDisplay();
	}

	/** Sets the node's placement, where the views draw it (the plan places its models so). */
	public static void setPlacement(Layer node, Matrix2 placement) {
		synchronized (placements) {
			placements.put(node, new Matrix2(placement));
		}
	}

	/** @return the placement the committed transforms gave the node, the identity when none */
	public static Matrix2 getPlacement(Layer node) {
		synchronized (placements) {
			Matrix2 placement = placements.get(node);
			return placement != null ? new Matrix2(placement) : new Matrix2();
		}
	}
}
