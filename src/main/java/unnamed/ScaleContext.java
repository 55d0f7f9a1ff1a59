package unnamed;

import geometry.Vector3;

/**
 *
 * holds a base view, a scaled width and a range
 */
public class
ScaleContext {
    private static final boolean ENABLED_FLAG = true;

    private static final boolean DISABLED_FLAG = false;

    /**
     * divisor applied to the given width
     */
    private static final double SCALE_DIVISOR = 2.5;

    /**
     * the base view
     */
    public final PerspectiveView base;

    /**
     * vector taken from the base view
     */
    private Vector3 offset;

    public final double scaledWidth;

    public final Range2 range;

    /**
     * create a ScaleContext
     */
    public ScaleContext(PerspectiveView base, double w, Range2 range) {
        super();
        this.base = base;
        this.scaledWidth = w / SCALE_DIVISOR;
        this.range = range;
        this.offset=base.getOffset();
    }
}
