package unnamed;

import java.util.List;

import geometry.Size2;

/** Sample point sets and plane geometry for fits and their tests. */
public final class Samples {

	/**
	 * Two segments of unit length crossing at their middles, along the x and the y axis: their end points as
	 * (x, y) offsets. A set symmetric about the origin, so a box built on it has its axes as principal axes.
	 */
	public static final List<Size2> intersectingSets = List.of(
			new Size2(0.5, 0.0), new Size2(-0.5, 0.0), new Size2(0.0, 0.5), new Size2(0.0, -0.5));

	private Samples() {
	}
}
