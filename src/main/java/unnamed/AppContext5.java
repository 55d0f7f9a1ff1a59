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

    /** The controller of the planner window opened in this session, null before. */
    private Checks plannerController;

    /** Keeps the controller of the planner window opened in this session. */
    public void attachController(Checks controller) {
        this.plannerController = controller;
    }

    public Project2 getWindow() {
        return window;
    }

    /**
     * Opens a route in the planner: the task its label names becomes the plan's active task and the planner
     * window comes to the front.
     */
    public void open(Route route, Layer selection, boolean notify, OpenMode mode) {
        if (plannerController == null || route == null)
            return;
        for (Task task : plannerController.getTasks())
            if (route.getLabel() != null && route.getLabel().equals(task.getName()))
                plannerController.setActiveTask(task);
        if (getFrame() != null)
            getFrame().toFront();
    }

    /** @return the planner window of the session, null before it is opened */
    public MainFrame3 getFrame() {
        return MainFrame3.getInstance();
    }

    /** @return the layer selected in the 3D view (a group or an item), null when none is */
    public Layer getSelection() {
        return AppContext2.getCurrentLayer();
    }

    /** @return the group a model attached to the selection goes into: the selected group, the group of the selected item, else the project's tree */
    private BodyItem groupFor(Layer selection) {
        BodyItem root = window.getModel();
        if (selection instanceof BodyItem) {
            return (BodyItem) selection;
        }
        BodyItem group = selection == null || root == null ? null : root.groupOf(selection);
        return group != null ? group : root;
    }

    /**
     * Adds an item to the project: to the group of the selection.
     *
     * @param selection the selected group or item, null for the top of the project's tree
     * @param notify    whether the views are told
     * @param select    whether the item becomes the selection
     */
    public void attach(ClassInfo item, Layer selection, boolean notify, boolean select) {
        BodyItem group = groupFor(selection);
        if (group != null && group.groupOf(item) == null) {
            group.add(item);
        }
        if (select) {
            AppContext2.setCurrentLayer(item);
        }
        if (notify && group != null) {
            group.refreshDisplay();
        }
    }

    /**
     * Adds an item to the group of the selection and tells the views.
     *
     * @param done run once it is added, null for nothing
     */
    public void attach(ClassInfo item, Layer selection, Runnable done) {
        attach(item, selection, true, false);
        if (done != null) {
            done.run();
        }
    }

    /** Adds a group of models to the group of the selection and tells the views. */
    public void attach(BodyItem group, Layer selection) {
        BodyItem target = groupFor(selection);
        if (target != null && target != group) {
            target.add(group);
            target.refreshDisplay();
        }
    }

    /**
     * Takes an item out of the group of the selection, else out of the project's tree where it is, and tells
     * the views.
     *
     * @param done run once it is taken out, null for nothing
     */
    public void detach(ClassInfo item, Layer selection, Runnable done) {
        BodyItem group = groupFor(selection);
        if (group != null && group.remove(item)) {
            group.refreshDisplay();
        } else {
            remove(item);
        }
        if (done != null) {
            done.run();
        }
    }

    /** Takes a model (an item or a group) out of the project's tree and tells the views. */
    public void remove(Layer model) {
        BodyItem root = window.getModel();
        BodyItem group = root == null ? null : root.groupOf(model);
        if (group != null && group.remove(model)) {
            group.refreshDisplay();
        }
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
