package unnamed;

import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;

import geometry.Matrix2;

/**
 * an interface which exposes a distance facility for a given working resolution
 *
 */
public interface RenderSurface extends ToDoubleFunction<Face>, Predicate<Face> {

    /**
     * default intersection mode to use
     */
    static IntersectionMode defaultMode() {
        return IntersectionMode.HYBRID;
    }

    /**
     * intersection mode of this surface
     */
    IntersectionMode mode();

    Accumulator sharedValue = new Accumulator(0.0);

    static double getSharedValue() {
        return sharedValue.get();
    }

    static void setSharedValue(double sharedValue) {
        RenderSurface.sharedValue.set(sharedValue);
    }

    /**
     * returns a candidate for the slot, or null if there is none
     */
   Candidate2 evaluate(Face x);

    @Override
    default boolean test(Face x) {
        return evaluate(x) != null;
    }

    double STEP = 0.1;
    double SMALL_STEP = 0.05;
    double TOLERANCE = 0.05;
    double THRESHOLD = 0.7999999999999999;

    boolean ENABLE_CACHE = false;

    boolean USE_SHADOWS = false;

    double SCALE = 1.1;

    /**
     * return a surface for the project under the given condition, or null
     * when no perspective view is available
     */
    public static RenderSurface create(Project3 s, Condition condition,
            Range2 range, double scale, IntersectionMode mode) {
        if (condition.getProjection() == ProjectionType.ORTHOGRAPHIC) {
            return new OrthographicSurface(s, condition, mode);
        }
        PerspectiveView scatter = condition.getPerspectiveView(s);
        if (scatter == null)
            return null;
        double r = scatter.getScale(condition.getWidth());
        return new ProfilerSettings(scatter, s, scale * r, range, mode, (x) -> x.resolve(condition));
    }

    /**
     * set the visibility flag of the surface
     */
    void setVisible(boolean flag);

    /**
     * apply a matrix to this surface to alter its scale or orientation
     */
    RenderSurface transformed(Project3 s, Matrix2 m);

    /**
     * return the source for the local surface
     */
    Project3 getSourceModel();

    /**
     * output a copy of the surface with the new settings and mode
     */
    RenderSurface withMode(Range2 range, IntersectionMode mode);
}
