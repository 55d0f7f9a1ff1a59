package unnamed;

import geometry.Transform;

import org.jogamp.vecmath.Matrix4d;

import javax.swing.event.EventListenerList;

public class SceneView {
    private final EventListenerList listeners = new EventListenerList();

    public void addListener(final FileListener t) {
        listeners.add(FileListener.class, t);
    }

    public void removeListener(final FileListener t) {
        listeners.remove(FileListener.class, t);
    }

    public FileListener[] getListeners() {
        return listeners.getListeners(FileListener.class);
    }

    private ConfigProperties options = new ConfigProperties();

    public ConfigProperties getOptions() {
        return options;
    }

    private double scale = 1.0;

    private int[] viewport = null;

    private Entity rootContext = null;
    private Entity context = null;
    private LayerType mode;
    private Transform matrix = new Transform(new Matrix4d(
            new double[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1}));
    private static String sourceTag;
    private static final String errorText;

    public Entity getRootContext() {
        return rootContext;
    }

    public Entity getLocator() {
        return context;
    }

    public String getLabel() {
        if (context != null) {
            return context.getLabel();
        }
        return "";
    }

    public double getScale() {
        return scale;
    }

    public int[] getViewport() {
        return viewport;
    }

    public SceneView(final Entity context, final LayerType mode,
                     final String viewSpec, final boolean batch) {
        this.mode = mode;
        rootContext = context;
        if ((rootContext != null) && (rootContext.getParent() != null)) {
            rootContext = rootContext.getParent();
        }
        this.context = Entity.resolve(context, batch);
    }

    public Transform getTransform() {
        if (context == null) {
            return matrix;
        }
        return context.getTransform();
    }

    public void refresh() {
        final Entity tmp = context;
        if (tmp == null) {
            return;
        }
    }

    /** Forgets the station shown and the view's options, before another one is loaded. */
    public void clear() {
        rootContext = null;
        context = null;
        viewport = null;
        scale = 1.0;
        options.clear();
    }

    /** @return the class of the items the station shows first; null when no station is shown */
    public ClassInfo getPrimaryClass() {
        return context == null ? null : context.getPrimaryClass();
    }

    public static void setSourceTag(final String sourceTag) {
        SceneView.sourceTag = sourceTag;
    }

    public static String getSourceTag() {
        return sourceTag;
    }

    public void load(final Entity context, final String viewSpec,
                          final boolean update, final LayerType mode) {
        this.mode = mode;
        rootContext = context;
        if ((rootContext != null) && (rootContext.getParent() != null)) {
            rootContext = rootContext.getParent();
        }
        this.context = Entity.resolve(context, update);
    }

    public void reportError(final String prefix, final boolean warning) {
        Log.logger.error(errorText);
    }

    // The settings and figures of the 3D scene, which the performance panel (PerfOverlayPanel) shows.

    /** Whether the nodes drawn stay as they are while the camera moves. */
    public static final java.util.concurrent.atomic.AtomicBoolean FREEZE_UPDATE = new java.util.concurrent.atomic.AtomicBoolean();
    private static volatile boolean showFrustum;
    private static volatile boolean colorizeNodes;
    private final TimeValue renderBudget = new TimeValue();
    /** the points drawn a frame, in bins of 100 000 */
    private final Histogram histogram = new Histogram(100, 100_000, 0);
    private final java.util.DoubleSummaryStatistics renderStatistics = new java.util.DoubleSummaryStatistics();
    private final java.util.DoubleSummaryStatistics seekStatistics = new java.util.DoubleSummaryStatistics();
    private CullingMode intersectionMode = CullingMode.BOUNDING_BOX_INTERSECTS_FRUSTUM;
    private boolean oldSort;
    private Mode walkMethod = Mode.DEFAULT;
    private int rangeStart = 0;
    private int rangeEnd = 15;

    public static boolean isShowFrustum() {
        return showFrustum;
    }

    public static void setShowFrustum(boolean show) {
        showFrustum = show;
    }

    /** @return whether each node is drawn in a colour of its own */
    public static boolean isColorizeNodes() {
        return colorizeNodes;
    }

    public static void setColorizeNodes(boolean colorize) {
        colorizeNodes = colorize;
    }

    public TimeValue getRenderBudget() {
        return renderBudget;
    }

    /** @return the counts of the points drawn a frame */
    public Histogram getHistogram() {
        return histogram;
    }

    /** @return the numbers of nodes drawn a frame */
    public java.util.DoubleSummaryStatistics getRenderStatistics() {
        return renderStatistics;
    }

    /** @return the numbers of nodes looked at a frame */
    public java.util.DoubleSummaryStatistics getSeekStatistics() {
        return seekStatistics;
    }

    public CullingMode getIntersectionMode() {
        return intersectionMode;
    }

    /** @param update whether the views showing the scene are drawn again */
    public void setIntersectionMode(CullingMode mode, boolean update) {
        intersectionMode = mode;
        if (update)
            updateView();
    }

    /** @return whether the nodes are sorted the old way (by level only) rather than by distance */
    public boolean isOldSort() {
        return oldSort;
    }

    public void setOldSort(boolean oldSort) {
        this.oldSort = oldSort;
    }

    /** @return the order the node tree is walked in */
    public Mode getWalkMethod() {
        return walkMethod;
    }

    public void setWalkMethod(Mode walkMethod) {
        this.walkMethod = walkMethod;
    }

    /** @return the first level of the node tree drawn */
    public int getRangeStart() {
        return rangeStart;
    }

    public void setRangeStart(int rangeStart) {
        this.rangeStart = rangeStart;
    }

    /** @return the last level of the node tree drawn */
    public int getRangeEnd() {
        return rangeEnd;
    }

    public void setRangeEnd(int rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    /** Draws the views that show this scene again. */
    public void updateView() {
        for (CommandSource view : CommandSource.getViews()) {
            if (view.getCanvas() != null && view.getCanvas().getSceneView() == this)
                view.updateView();
        }
    }

    static {
        if (getSourceTag() == null) {
            setSourceTag("");
        }
        // each character is masked with a fixed key and a rotating mask
        final char[] chars = "\rv\u0001\u0003\u0001\r\u0006=\u007F\u0000\u001AN\rN+7\u001C\u0019\u000F\rO!y".toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 95;
                    break;
                case 1:
                    mask = 6;
                    break;
                case 2:
                    mask = 126;
                    break;
                case 3:
                    mask = 124;
                    break;
                case 4:
                    mask = 127;
                    break;
                case 5:
                    mask = 104;
                    break;
                default:
                    mask = 55;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (17 ^ mask));
            index++;
        } while (index < chars.length);
        errorText = new String(chars).intern();
    }
}
