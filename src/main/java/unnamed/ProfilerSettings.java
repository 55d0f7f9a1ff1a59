package unnamed;

import java.util.function.ToDoubleFunction;

import geometry.Matrix2;

/**
 * The render surface of a perspective view: a face of the data is seen when its distance from the camera is in
 * the range, and the nearer it is, the more it weighs (the old square curve, or the newer mixed one).
 */
public class ProfilerSettings implements RenderSurface {

    // The profiler's settings for all views (the performance panel, PerfOverlayPanel, sets them).
    private static volatile double overlap;
    private static volatile boolean byTangent;
    private static volatile double goBehind;

    /** @return how far neighbouring profiles overlap */
    public static double getOverlap() {
        return overlap;
    }

    public static void setOverlap(double value) {
        overlap = value;
    }

    /** @return whether profiles are taken along the tangent of the path */
    public static boolean isByTangent() {
        return byTangent;
    }

    public static void setByTangent(boolean value) {
        byTangent = value;
    }

    /** @return how far behind the profile plane points are taken in */
    public static double getGoBehind() {
        return goBehind;
    }

    public static void setGoBehind(double value) {
        goBehind = value;
    }

    private final PerspectiveView view;
    private final Project3 source;
    /** the size of a pixel one unit in front of the camera, at the working resolution */
    private final double scale;
    private final Range2 range;
    private final IntersectionMode mode;
    /** the distance of a face from the camera */
    private final ToDoubleFunction<Face> distance;
    private volatile boolean visible = true;

    public ProfilerSettings(PerspectiveView view, Project3 source, double scale, Range2 range, IntersectionMode mode,
            ToDoubleFunction<Face> distance) {
        this.view = view;
        this.source = source;
        this.scale = scale;
        this.range = range;
        this.mode = mode;
        this.distance = distance;
    }

    @Override
    public IntersectionMode mode() {
        return mode;
    }

    /** @return the size of a pixel at the face, at the working resolution */
    @Override
    public double applyAsDouble(Face face) {
        return distance.applyAsDouble(face) * scale;
    }

    @Override
    public Candidate2 evaluate(Face face) {
        if (!visible)
            return null;
        double d = distance.applyAsDouble(face);
        if (d < range.getMin() || d > range.getMax())
            return null;
        double t = range.getMax() > range.getMin() ? (d - range.getMin()) / (range.getMax() - range.getMin()) : 0;
        double weight = mode == IntersectionMode.LEGACY ? 1 - t * t : 1 - (t + t * t) / 2;
        return new Candidate2(face, weight);
    }

    @Override
    public void setVisible(boolean flag) {
        visible = flag;
    }

    @Override
    public RenderSurface transformed(Project3 s, Matrix2 m) {
        return new ProfilerSettings(view, s, scale * m.getScale(), range, mode, distance);
    }

    @Override
    public Project3 getSourceModel() {
        return source;
    }

    @Override
    public RenderSurface withMode(Range2 range, IntersectionMode mode) {
        return new ProfilerSettings(view, source, scale, range, mode, distance);
    }
}
