package unnamed;

/**
 * State shared by the 3D views: whether the scene has changed since the views last showed it.
 */
public final class ViewerState {

    private static final ViewerState instance = new ViewerState();

    private volatile boolean dirty;

    private ViewerState() {
    }

    public static ViewerState getInstance() {
        return instance;
    }

    /** @return whether the scene changed and the views must be updated */
    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
