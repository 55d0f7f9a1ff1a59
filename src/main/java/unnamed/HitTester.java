package unnamed;

import java.util.List;

import org.jogamp.vecmath.Tuple3d;

import geometry.AngleRange;

/**
 * Finds the point of an item under the mouse in a view.
 */
public final class HitTester {

	private HitTester() {
	}

	/**
	 * @param x       the mouse position in the canvas, pixels
	 * @param y       the mouse position in the canvas, pixels
	 * @param points  the item's points in the world
	 * @param skipped the indices of points that cannot be picked; null for none
	 * @param canvas  the canvas the points show on
	 * @param width   how far (pixels) from the mouse a point may show to be hit
	 * @return the index of the point nearest the mouse within the width, -1 for none
	 */
	public static int hitTest(int x, int y, List<? extends Tuple3d> points, List<Integer> skipped, Condition canvas,
			double width) {
		if (points == null || canvas == null) {
			return -1;
		}
		int best = -1;
		double bestDistance = width * width;
		for (int i = 0; i < points.size(); i++) {
			if (skipped != null && skipped.contains(i)) {
				continue;
			}
			AngleRange p = canvas.toScreen(points.get(i));
			double d = (p.x - x) * (p.x - x) + (p.y - y) * (p.y - y);
			if (d <= bestDistance) {
				bestDistance = d;
				best = i;
			}
		}
		return best;
	}
}
