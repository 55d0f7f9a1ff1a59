package unnamed;

/**
 * A region that points are kept in, or left out of: the inside of an item's shape.
 */
public class Constraint {

	private final ClassInfo shape;
	private final CollisionMode mode;

	/** A region whose points are kept. */
	public Constraint(ClassInfo shape) {
		this(shape, CollisionMode.ISOLATE);
	}

	public Constraint(ClassInfo shape, CollisionMode mode) {
		this.shape = shape;
		this.mode = mode;
	}

	public ClassInfo getShape() {
		return shape;
	}

	public CollisionMode getMode() {
		return mode;
	}

	/** @return whether the point lies inside the shape (a primitive's solid, else the item's bounds) */
	public boolean contains(double x, double y, double z) {
		if (shape instanceof PrimitiveItem) {
			return ((PrimitiveItem) shape).contains(x, y, z);
		}
		ModelFitter fitter = shape.getFitter();
		return fitter != null && fitter.distanceTo(x, y, z) == 0.0;
	}
}
