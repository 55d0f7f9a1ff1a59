package unnamed;

/**
 * What the plugin tab of the options dialog hands to the plugins: the program whose settings they add to.
 */
public class ComponentWrapper {
    /** Below this size a pivot of a linear system counts as zero: the system is singular. */
    public static final double EPSILON = 1e-10;

    /** The least size (diameter, edge) a primitive may have. */
    public static double minimumSize = 0.001;
    /** How far beyond a primitive's surface, either way, the points fitted to it are gathered. */
    public static double clearance = 0.05;

    /** How far (root mean square) the points of a plane fit may lie from the plane for it to count. */
    public static double tolerance = 0.003;

    private final App app;

    public ComponentWrapper(App app) {
        this.app = app;
    }

    public App getApp() {
        return app;
    }
}
