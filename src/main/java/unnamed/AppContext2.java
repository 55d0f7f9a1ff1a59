package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of what is current in the running program: the current view and component, the current layer, the
 * project context, the options of the tool bar, and the bounds (site frame) of each project.
 */
public final class AppContext2 {

    private static final AppContext2 instance = new AppContext2();

    private static volatile AppComponent component;
    private static volatile CommandSource current;
    private static volatile Layer currentLayer;
    private static final List<Option> options = new ArrayList<>();
    private static final Map<Project3, Bounds> bounds = new HashMap<>();
    private static final Bounds worldBounds = new Bounds();

    private volatile Option selectedOption;

    /** The file selected in the item browser, or null. */
    private volatile FileNode selection;

    /** The settings of the views (background, size, camera distance ...), by key. */
    private final Item settings = new Item();

    private AppContext2() {
        settings.put("pov.mode", ViewMode2.DEFAULT.name());
        settings.put("pov.fov", 135.0);
        AppContext context = AppContext.getInstance();
        String[] keys = {"view.scale", "view.opacity", "view.thickness", "view.maxDistance", "view.minDistance"};
        double[] defaults = {1.0, 1.0, 0.1, 100.0, 0.0};
        for (int i = 0; i < keys.length; i++) {
            String kept = context == null ? null : context.getSetting(keys[i]);
            settings.put(keys[i], kept == null ? defaults[i] : Double.valueOf(kept));
        }
    }

    public static AppContext2 getInstance() {
        return instance;
    }

    /** @return the groups of the running project */
    public DataStore getDataStore() {
        return new DataStore(App2.getProject().getModel());
    }

    /**
     * @return the current layer when it is a group; else the running project's tree when {@code create} is true,
     *         or null
     */
    public static BodyItem getBodyItem(boolean create) {
        if (currentLayer instanceof BodyItem body)
            return body;
        return create && App2.getProject() != null ? App2.getProject().getModel() : null;
    }

    /** @return the site tree of the project in use, or null */
    public static ContextData getContextData() {
        Context context = App2.getContext();
        Project3 project = context == null ? null : context.getProject();
        return project == null ? null : project.getContext();
    }

    /** Takes the file selected in the item browser; null for none. */
    public void setSelection(FileNode file) {
        selection = file;
    }

    /** @return the settings of the views, by key */
    public Item getSettings() {
        return settings;
    }

    /**
     * Before a table reloads the rows of the project's items: a current group that is no longer in the running
     * project's tree is forgotten.
     */
    public void onBeforeLoad() {
        Project2 project = App2.getProject();
        if (project == null || !(currentLayer instanceof BodyItem body))
            return;
        while (body != null && body != project.getModel())
            body = body.getParent();
        if (body == null)
            currentLayer = null;
    }

    /** Closes what is open: forgets the selected file, the current layer and the current view. */
    public void closeAll() {
        selection = null;
        currentLayer = null;
        current = null;
    }

    /** @return the current component (view or tool), or null */
    public static AppComponent getComponent() {
        return component;
    }

    public static void setComponent(AppComponent c) {
        component = c;
    }

    /** @return the current view, or null when no view has been used yet */
    public static CommandSource getCurrent() {
        return current;
    }

    /** Makes the view the current one, and the current component. */
    public static void setCurrent(CommandSource view) {
        current = view;
        component = view;
    }

    public static Layer getCurrentLayer() {
        return currentLayer;
    }


    public static void setCurrentLayer(Layer layer) {
        currentLayer = layer;
    }

    /** Opens the item in the running program, e.g. an item's counterpart from its menu; selects it when none runs. */
    public void open(ClassInfo item) {
        Application app = Application.current();
        if (app != null)
            app.open(item, null, false, SettingsManager.snapAngles);
        else
            select(item);
    }

    /** @return the current layer when it is an item, else null */
    public ClassInfo getCurrentClass() {
        return getCurrentLayer() instanceof ClassInfo item ? item : null;
    }

    /** Starts the palette's tool: the item (when one) is selected for it, and the tool made active. */
    public void select(SelectableTarget tool, ClassInfo item) {
        if (item != null)
            select(item);
        tool.setActive(true);
    }

    /** Makes the item the current layer of the views and the selected item of the running project. */
    public void select(ClassInfo item) {
        setCurrentLayer(item);
        if (App2.getProject() != null)
            App2.getProject().setSelectedItem(item);
    }

    /** @return the context of the open project, or null when none is open */
    public static Context getContext() {
        return App2.getContext();
    }

    /** @return the bounds (site frame) of the project; the world frame for null */
    public static synchronized Bounds boundsOf(Project3 project) {
        if (project == null)
            return worldBounds;
        return bounds.computeIfAbsent(project, p -> new Bounds());
    }

    /** @return the site frame (origin and axes) of the open project; the world's frame without one */
    public static Bounds getOrigin() {
        Context context = getContext();
        return boundsOf(context == null ? null : context.getProject());
    }

    public static synchronized void setBounds(Project3 project, Bounds b) {
        bounds.put(project, b);
    }

    /**
     * @param all true for every option, false for the top-level ones only
     * @return the options of the tool bar
     */
    public static synchronized Option[] getOptions(boolean all) {
        List<Option> result = new ArrayList<>();
        for (Option o : options) {
            if (all || o.getParent() == null)
                result.add(o);
        }
        return result.toArray(new Option[0]);
    }

    public static synchronized void setOptions(List<Option> list) {
        options.clear();
        options.addAll(list);
    }

    public Option getSelectedOption() {
        return selectedOption;
    }

    public void setSelectedOption(Option option) {
        this.selectedOption = option;
    }
}
