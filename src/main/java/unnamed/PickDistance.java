package unnamed;

import geometry.AngleRange;

import org.jogamp.vecmath.Point3d;

/**
 * How far a click lies from a point of the scene, on the screen.
 */
public final class PickDistance {

    private PickDistance() {
    }

    /**
     * @param x         the pixel clicked, across
     * @param y         the pixel clicked, down
     * @param canvas    the canvas the point is shown on
     * @param precision how many pixels off the point a click may land
     * @return the distance in pixels of the click from the world point (px, py, pz) as the canvas shows it;
     *         infinite when it is more than the precision
     */
    public static double compute(int x, int y, double px, double py, double pz, Condition canvas, double precision) {
        AngleRange at = canvas.toScreen(new Point3d(px, py, pz));
        double distance = Math.hypot(at.x - x, at.y - y);
        return distance <= precision ? distance : Double.POSITIVE_INFINITY;
    }
}
