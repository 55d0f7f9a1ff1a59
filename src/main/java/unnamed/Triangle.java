package unnamed;

/** A triangle of the points a detection met, kept to be brought up to date once the detection is done. */
public interface Triangle {

	/** Brings the triangle up to date with its points. */
	void update();
}
