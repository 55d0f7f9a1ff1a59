package unnamed;

import geometry.Matrix2;

/**
 * The render surface of an orthographic view: every face of the data is seen at the same scale, so each one
 * that the view shows weighs the same; the size of a pixel is the view's.
 */
public class OrthographicSurface implements RenderSurface {

    private final Project3 source;
    private final Condition condition;
    private final IntersectionMode mode;
    /** the factor of the view's pixel size, from the transformations applied */
    private final double factor;
    private volatile boolean visible = true;

    public OrthographicSurface(Project3 source, Condition condition, IntersectionMode mode) {
        this(source, condition, mode, 1);
    }

    private OrthographicSurface(Project3 source, Condition condition, IntersectionMode mode, double factor) {
        this.source = source;
        this.condition = condition;
        this.mode = mode;
        this.factor = factor;
    }

    @Override
    public IntersectionMode mode() {
        return mode;
    }

    /** @return the size of a pixel of the view */
    @Override
    public double applyAsDouble(Face face) {
        return condition.getScale(null) * factor;
    }

    @Override
    public Candidate2 evaluate(Face face) {
        return visible && face.faceCount() > 0 ? new Candidate2(face, 1.0) : null;
    }

    @Override
    public void setVisible(boolean flag) {
        visible = flag;
    }

    @Override
    public RenderSurface transformed(Project3 s, Matrix2 m) {
        return new OrthographicSurface(s, condition, mode, factor * m.getScale());
    }

    @Override
    public Project3 getSourceModel() {
        return source;
    }

    /** The range does not change an orthographic view: every face is at the same scale. */
    @Override
    public RenderSurface withMode(Range2 range, IntersectionMode mode) {
        return new OrthographicSurface(source, condition, mode, factor);
    }
}
