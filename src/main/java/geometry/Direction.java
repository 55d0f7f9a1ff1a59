package geometry;

/**
 * A direction of the scene, e.g. the axis a frame is turned to; callers keep it of unit length.
 */
public class Direction extends Vector3 {

	private static final long serialVersionUID = 1L;

	public Direction(double x, double y, double z) {
		super(x, y, z);
	}
}
