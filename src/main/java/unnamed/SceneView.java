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
