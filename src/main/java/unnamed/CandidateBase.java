package unnamed;

import org.jogamp.vecmath.Point3d;

/**
 * A point of the scan offered to a candidate factory: where it lies in the world and the id of the point.
 */
public class CandidateBase extends Point3d {

	private static final long serialVersionUID = 1L;

	private final int id;

	public CandidateBase(double x, double y, double z, int id) {
		super(x, y, z);
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
