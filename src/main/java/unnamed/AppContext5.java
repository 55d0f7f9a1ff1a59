package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * The session of a project window; every open session is updated when the theme changes.
 */
public class AppContext5 {

    private static final List<AppContext5> instances = new CopyOnWriteArrayList<>();

    private final Project2 window;

    private ComponentState state = ComponentState.CREATED;

    public AppContext5(Project2 window) {
        this.window = window;
        instances.add(this);
    }

    public static void forEachInstance(Consumer<AppContext5> action) {
        instances.forEach(action);
    }

    public ComponentState getState() {
        return state;
    }

    public void setState(ComponentState state) {
        this.state = state;
        if (state == ComponentState.DISPOSED)
            instances.remove(this);
    }

    /** @return whether the licence in use is valid */
    public boolean hasFullAccess() {
        ErrorReport report = window.getAppContext().getErrorReport();
        return report != null && report.isValid();
    }

    /** Shows or hides the bottom panel of the window. */
    public void toggleBottomPanel() {
        window.setBottomPanelVisible(!window.isBottomToggleSelected());
    }

    public Project2 getWindow() {
        return window;
    }

    private static void keep(String key, Object value) {
        AppContext context = AppContext.getInstance();
        if (context != null) {
            context.setSetting(key, String.valueOf(value));
            context.save();
        }
    }

    /** Keeps the zoom steps a second of the wheel (setting {@code navigation.rate}). */
    public void setRate(int rate) {
        keep("navigation.rate", rate);
    }

    /** Keeps whether the wheel zooms towards the mouse (setting {@code navigation.flag}). */
    public void setFlag(boolean flag) {
        keep("navigation.flag", flag);
    }

    /** Keeps the turning speed (setting {@code navigation.limit}). */
    public void setLimit(int limit) {
        keep("navigation.limit", limit);
    }

    /** Keeps whether walking keeps the eye height (setting {@code navigation.toggle}). */
    public void setToggle(boolean toggle) {
        keep("navigation.toggle", toggle);
    }
}
