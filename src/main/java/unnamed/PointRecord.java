package unnamed;

import org.jogamp.vecmath.Tuple3d;

/**
 * A point given by its coordinates, such as a picked or a computed point that a fit takes.
 */
public class PointRecord implements CloudPoint {

	private final double x;
	private final double y;
	private final double z;

	public PointRecord(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public PointRecord(Tuple3d p) {
		this(p.x, p.y, p.z);
	}

	@Override
	public double getX() {
		return x;
	}

	@Override
	public double getY() {
		return y;
	}

	@Override
	public double getZ() {
		return z;
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ", " + z + ")";
	}
}
