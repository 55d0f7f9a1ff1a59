package unnamed;

import java.util.List;

/**
 * Access to the running program's project.
 */
public final class App2 {

    private static Project2 project;

    private static final App2 INSTANCE = new App2();

    private static Context context = new Context();

    /** What the program can export, in the order it was registered. */
    private final java.util.List<Exportable> exportables = new java.util.concurrent.CopyOnWriteArrayList<>();

    private App2() {
    }

    /** @return the access to the running program's project */
    public static App2 getInstance() {
        return INSTANCE;
    }

    /** @return what the running program was started with; nothing before the run */
    /** Adds something whose data the program can export; once only. */
    public void register(Exportable exportable) {
        if (!exportables.contains(exportable))
            exportables.add(exportable);
    }

    /** Takes back what was registered. */
    public void unregister(Exportable exportable) {
        exportables.remove(exportable);
    }

    public static Context getContext() {
        return context;
    }

    static void setContext(Context options) {
        context = options;
    }

    /** @return the project in use, or null before the run */
    public Project3 getCurrentProject() {
        return context.getProject();
    }

    /** @return the projects open in the run: the one in use, none before the run */
    public List<Project3> getProjects() {
        return context == null || context.getProject() == null ? List.of() : List.of(context.getProject());
    }

    /** @return the project configuration the run was started with */
    public static Object resolveConfig(Context options, AppContext context, EntryRegistry registry) {
        return options == null ? null : options.find(Platform2.class);
    }

    /** @return whether a transform can be previewed: a project is open */
    public boolean isPreviewAvailable() {
        return project != null;
    }

    /**
     * @return the transform from the coordinates of the context's project to those of the subject, or null when
     *         there is none to make (no project, or the same one)
     */
    public geometry.Transform getTransform(Project3 subject, Context from) {
        Project3 source = from == null ? null : from.getProject();
        if (subject == null || source == null || source == subject)
            return null;
        geometry.Matrix2 transform = new geometry.Matrix2(subject.getMatrix(true));
        transform.mul(source.getMatrix(false));
        return new geometry.Transform(transform);
    }

    /** @return the progress panel of the program's active view, or null when it shows none */
    public Lifecycle getProgress() {
        Application app = Application.current();
        return app == null || app.getActiveView() == null ? null : app.getActiveView().getProgressPanel();
    }

    /**
     * Runs a command of the program on the items, then tells the program's handlers of it: DELETE_ITEMS takes the
     * items out of the project.
     */
    public void execute(EventType type, List<?> items) {
        if (type == EventType.DELETE_ITEMS)
            for (Object item : items)
                if (item instanceof ClassInfo info)
                    info.delete();
        Application app = Application.current();
        if (app != null)
            app.dispatch(type, items);
    }

    /** @return whether the panorama windows are grouped by their station's group; they are not */
    public static boolean isGrouped() {
        return false;
    }

    /** @return the group of the station, or null */
    public static Entity getGroup(Object station) {
        return station instanceof Entity entity ? entity.getParent() : null;
    }

    /** @return the station shown in the active panorama view; else, with {@code first}, the project's first */
    public Entity getCurrentEntity(boolean first) {
        PovPanel active = PovPanel.getActive();
        if (active != null && active.getCurrentLocator() != null)
            return active.getCurrentLocator();
        ContextData data = AppContext2.getContextData();
        if (!first || data == null)
            return null;
        Entity[] found = new Entity[1];
        data.getRoot().traverse(node -> {
            if (found[0] == null && !node.getEntities().isEmpty())
                found[0] = node.getEntities().get(0);
            return found[0] == null;
        });
        return found[0];
    }

    /** @return the station of the project in use with the id, or null */
    public Entity findById(String id) {
        ContextData data = AppContext2.getContextData();
        return data == null ? null : data.findByKey(id);
    }

    /** @return the id of the station */
    public String getId(Entity station) {
        return station.getKey();
    }

    /** @return the project entry of the station, or null */
    public static Context getContextOf(Entity station) {
        return station == null ? null : station.getContext();
    }

    /** @return the nearest holder of the station of the type: its project entry */
    public static <T> T findAncestor(Entity station, Class<T> type) {
        return station != null && type.isInstance(station.getContext()) ? type.cast(station.getContext()) : null;
    }

    /** @return whether the station is on the site node or below it */
    public boolean isInBuilding(Building node, Entity station) {
        return node != null && node.contains(station);
    }

    /** @return whether the node is in the project's site tree */
    public static boolean contains(Project3 project, Building node) {
        ContextData data = project == null ? null : project.getContext();
        if (data == null || node == null)
            return false;
        boolean[] found = new boolean[1];
        data.getRoot().traverse(each -> !(found[0] |= each == node));
        return found[0];
    }

    /** @return whether the program has more than one project open; it has one */
    public static boolean hasMultipleProjects() {
        return false;
    }

    /** @return the project of the site node */
    public static Project3 findProject(Building node) {
        return node.getEntry().getProject();
    }

    /** Writes which node of the site tree it is into the element: the names from the site down to it. */
    public void writeNode(org.w3c.dom.Element element, Building node) {
        StringBuilder path = new StringBuilder();
        for (Building each = node; each != null; each = each.getParent())
            path.insert(0, "/" + each.getName());
        element.setAttribute("node", path.toString());
    }

    /** @return the node of the project's site tree that the element names (see {@link #writeNode}), or null */
    public Building readNode(org.w3c.dom.Element element) {
        ContextData data = AppContext2.getContextData();
        String path = element.getAttribute("node");
        if (data == null || path.isEmpty())
            return null;
        Building node = null;
        for (String name : path.substring(1).split("/")) {
            List<Building> candidates = node == null ? List.of(data.getRoot()) : node.getChildren();
            node = candidates.stream().filter(each -> each.getName().equals(name)).findFirst().orElse(null);
            if (node == null)
                return null;
        }
        return node;
    }

    /** @return the project a criteria belongs to, else the one it is asked about */
    public static Project3 resolveProject(Project3 own, Project3 asked) {
        return own != null ? own : asked;
    }

    public static Project2 getProject() {
        return project;
    }

    /**
     * @param running also ask that the running program has a project open
     * @return whether a project is in use: chosen for the run, and open in the running program when asked
     */
    public boolean getState(boolean running) {
        if (this.getCurrentProject() == null)
            return false;
        return !running || (project != null && project.getActive() != null);
    }

    /** @return whether the views offer the stations of other projects, one of the proof-of-concept features */
    public static boolean isForeignStationsEnabled() {
        return FeatureFlags.POCFeatures.isEnabled();
    }

    static void setProject(Project2 running) {
        project = running;
    }

    /**
     * @return whether a loaded model may go into the entry: it has a group that is not locked and, when the run
     *         has a project, the entry's project is the run's
     */
    public static boolean accepts(EntryData entry, Context context) {
        if (entry == null || entry.getBody() == null || entry.getBody().isLocked())
            return false;
        Project3 own = context == null ? null : context.getProject();
        Project3 project = forEntry(entry);
        return own == null || project == null || own == project;
    }

    /**
     * @return the running program's context when it is of the type, else the registry's value of the type (kept by
     *         {@link ConfigRegistry#register}), or null
     */
    public static <T> T get(ConfigRegistry registry, Class<T> type) {
        Context context = getContext();
        if (type.isInstance(context))
            return type.cast(context);
        Object value = registry.get(type.getName());
        return type.isInstance(value) ? type.cast(value) : null;
    }

    /** @return the project of the entry's group; null without an entry or a group */
    public static Project3 forEntry(EntryData entry) {
        BodyItem body = entry == null ? null : entry.getBody();
        return body == null ? null : body.getProject();
    }
}
