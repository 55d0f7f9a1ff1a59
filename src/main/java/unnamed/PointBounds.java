package unnamed;

import java.util.List;

import org.jogamp.vecmath.Tuple3f;

/**
 * The bounds of a list of points.
 */
public final class PointBounds {

	private PointBounds() {
	}

	/** @return a fitter holding the box of the points (world coordinates); empty for none */
	public static ModelFitter of(List<? extends Tuple3f> points) {
		ModelFitter fitter = new ModelFitter();
		if (points != null) {
			for (Tuple3f p : points) {
				fitter.add(p);
			}
		}
		return fitter;
	}
}
