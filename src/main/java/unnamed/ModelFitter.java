package unnamed;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;

import geometry.Position2;

/**
 * Fits the bounds of a model, for the view to frame it: the box of a layer's points in the world, grown by a
 * margin on every side.
 */
public class ModelFitter {

    private final BoundingBox box = new BoundingBox();

    private double margin;

    /** @param layer the layer whose points (placed in the world) the bounds hold */
    public ModelFitter(Layer layer) {
        for (Point3f point : layer.getPoints(true))
            box.add(new Point3d(point));
    }

    /** @return whether the fitter is there and has points to fit */
    public static boolean canFit(ModelFitter fitter) {
        return fitter != null && BoundingBox.isValid(fitter.box);
    }

    /** @param margin how far, in scene units, the bounds reach past the points on every side */
    public void setMargin(double margin) {
        this.margin = margin;
    }

    /** @return the box of the points grown by the margin; an empty box when there are no points */
    public BoundingBox getBounds() {
        BoundingBox bounds = new BoundingBox();
        if (!BoundingBox.isValid(box))
            return bounds;
        Position2 min = box.getMin();
        Position2 max = box.getMax();
        bounds.add(new Point3d(min.x - margin, min.y - margin, min.z - margin));
        bounds.add(new Point3d(max.x + margin, max.y + margin, max.z + margin));
        return bounds;
    }

    /** @return the size of the bounds along x, y and z; 0 when there are no points */
    public double getWidth() {
        BoundingBox b = getBounds();
        return BoundingBox.isValid(b) ? b.getMax().x - b.getMin().x : 0.0;
    }

    public double getHeight() {
        BoundingBox b = getBounds();
        return BoundingBox.isValid(b) ? b.getMax().y - b.getMin().y : 0.0;
    }

    public double getDepth() {
        BoundingBox b = getBounds();
        return BoundingBox.isValid(b) ? b.getMax().z - b.getMin().z : 0.0;
    }

    /** @return the middle of the bounds */
    public geometry.Point3 getPosition() {
        return new geometry.Point3(getBounds().getCenter());
    }

    /** @return how far the point lies outside the bounds; 0 inside them */
    public double distanceTo(double x, double y, double z) {
        BoundingBox bounds = getBounds();
        if (!BoundingBox.isValid(bounds))
            return Double.POSITIVE_INFINITY;
        Position2 min = bounds.getMin();
        Position2 max = bounds.getMax();
        double dx = Math.max(0.0, Math.max(min.x - x, x - max.x));
        double dy = Math.max(0.0, Math.max(min.y - y, y - max.y));
        double dz = Math.max(0.0, Math.max(min.z - z, z - max.z));
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
