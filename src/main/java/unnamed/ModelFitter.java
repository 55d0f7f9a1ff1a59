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

    /** Whether the points are placed in the registered (world) frame. */
    private boolean registered;

    public void setRegistrationState(boolean registered) {
        this.registered = registered;
    }

    /** Adds the positions of the elements to the bounds. */
    public void setElements(java.util.List<Element2> elements) {
        for (Element2 e : elements)
            box.add(new Point3d(e.getX(), e.getY(), e.getZ()));
    }

    /** An empty box, for points added later. */
    public ModelFitter() {
    }

    /** The frame the box is taken in; null for the world's. */
    private Bounds frame;

    /** @param frame the frame the box is taken in: the points added are boxed in its coordinates */
    public ModelFitter(Bounds frame) {
        this.frame = frame;
    }

    /** Adds the point, given in the box's frame. */
    /** Adds the point (x, y, z) to the box. */
    public void add(double x, double y, double z) {
        box.add(new Point3d(x, y, z));
    }

    /** Empties the box, ready for the points of a new run. */
    public void prepare() {
        box.clear();
    }

    /** @return whether the box has points */
    public boolean isValid() {
        return canFit(this);
    }

    public void add(org.jogamp.vecmath.Tuple3f point) {
        box.add(new Point3d(point));
    }

    /** Adds the points ({@link Element2}, in world coordinates) to the box, in its frame. */
    public void addAll(java.util.List<?> points) {
        for (Object o : points) {
            Element2 e = (Element2) o;
            Point3d p = new Point3d(e.getX(), e.getY(), e.getZ());
            box.add(frame == null ? p : frame.toLocal(p));
        }
    }

    /** @return the least corner of the box (without the margin), in its frame */
    public Position2 getMin() {
        return box.getMin();
    }

    /** @return the greatest corner of the box (without the margin), in its frame */
    public Position2 getMax() {
        return box.getMax();
    }

    /** @return the middle of the box, in its frame */
    public Position2 getCentre() {
        return box.getCenter();
    }

    /** @return the box's sizes along x, y and z; 0 when it has no points */
    public geometry.FloatPoint getExtent() {
        return new geometry.FloatPoint((float) getSizeX(), (float) getSizeY(), (float) getSizeZ());
    }

    public double getSizeX() {
        return BoundingBox.isValid(box) ? box.getMax().x - box.getMin().x : 0.0;
    }

    public double getSizeY() {
        return BoundingBox.isValid(box) ? box.getMax().y - box.getMin().y : 0.0;
    }

    public double getSizeZ() {
        return BoundingBox.isValid(box) ? box.getMax().z - box.getMin().z : 0.0;
    }

    /** @param layer the layer whose points (placed in the world) the bounds hold */
    public ModelFitter(Layer layer) {
        for (Point3f point : layer.getPoints(true))
            box.add(new Point3d(point));
    }

    /** @return whether the fitter is there and has points to fit */
    public static boolean canFit(ModelFitter fitter) {
        return fitter != null && BoundingBox.isValid(fitter.box);
    }

    /**
     * Adds the points of the list to the box.
     * @param weights which points count (weight 1); null for all of them
     */
    public void fit(java.util.List<?> points, short[] weights) {
        java.util.function.BiPredicate<Object, double[]> coordinates = CollectionUtils.predicateOf(points);
        if (coordinates == null)
            return;
        double[] p = new double[3];
        for (int i = 0; i < points.size(); i++) {
            if ((weights == null || weights[i] == 1) && coordinates.test(points.get(i), p))
                box.add(new Point3d(p[0], p[1], p[2]));
        }
    }

    /**
     * @param withMargin whether the box is grown by the margin
     * @return the eight corners of the box; none when there are no points
     */
    public java.util.List<geometry.ImperialUnits> getCorners(boolean withMargin) {
        java.util.List<geometry.ImperialUnits> corners = new java.util.ArrayList<>();
        BoundingBox b = withMargin ? getBounds() : box;
        if (!BoundingBox.isValid(b))
            return corners;
        Position2 min = b.getMin();
        Position2 max = b.getMax();
        for (int i = 0; i < 8; i++)
            corners.add(new geometry.ImperialUnits((float) ((i & 1) == 0 ? min.x : max.x),
                    (float) ((i & 2) == 0 ? min.y : max.y), (float) ((i & 4) == 0 ? min.z : max.z)));
        return corners;
    }

    /** Adds the other fitter's points (its box) to this one. */
    public void include(ModelFitter other) {
        if (other != null && BoundingBox.isValid(other.box)) {
            box.add(new Point3d(other.box.getMin()));
            box.add(new Point3d(other.box.getMax()));
        }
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
