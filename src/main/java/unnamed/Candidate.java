package unnamed;

import geometry.Position2;

import org.jogamp.vecmath.Tuple3d;

/**
 * A place a pick found, in world coordinates.
 */
public class Candidate {

	private final Position2 position;

	/** @param position where the pick found something; null when it found no point */
	public Candidate(Tuple3d position) {
		this.position = position == null ? null : new Position2(position);
	}

	/** @return where the pick found something, or null */
	public Position2 getPosition() {
		return position;
	}
}
