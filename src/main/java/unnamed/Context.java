package unnamed;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * What a run is started with: the objects chosen before it, found by their type.
 */
public class Context {

    private final List<Object> objects = new ArrayList<>();
    private EntryTree tree;
    private DataStore store;
    private final List<BaseTreeTable> tables = new java.util.concurrent.CopyOnWriteArrayList<>();

    public Context(Object... objects) {
        this.objects.addAll(List.of(objects));
    }

    /** @return the name of the project chosen for the run, empty without one */
    public String getName() {
        Project3 project = getProject();
        return project == null ? "" : project.getName();
    }

    /** @return the folder of the project chosen for the run, empty without one */
    public Path getFilePath() {
        Project3 project = getProject();
        return project == null ? AppPaths.EMPTY_PATH : project.getPath();
    }

    /** @return the scene point in the project's coordinates, as users read them; as it is without a project or when not placed */
    public geometry.Position2 transformPoint(org.jogamp.vecmath.Tuple3d p, boolean placed) {
        Project3 project = getProject();
        return project == null ? new geometry.Position2(p) : project.toDisplay(p.x, p.y, p.z, placed);
    }

    /** @return the point (x, y, z) of the project's coordinates in the scene; as it is without a project or when not placed */
    public geometry.Position2 toPosition(double x, double y, double z, boolean placed) {
        Project3 project = getProject();
        return project == null ? new geometry.Position2(x, y, z) : project.fromDisplay(x, y, z, placed);
    }

    /** Constant flags: true (flagE) and false (flagD, isActive) keep the loops and checks of the table imports on their normal path. */
    public static boolean flagE() {
        return true;
    }

    public static boolean flagD() {
        return false;
    }

    public static boolean isActive() {
        return false;
    }

    /** @return the scene vector turned into the project's coordinates; as it is without a project or when not placed */
    public geometry.Vector3 transformVector(org.jogamp.vecmath.Tuple3d v, boolean placed) {
        geometry.Vector3 r = new geometry.Vector3(v);
        Project3 project = getProject();
        if (placed && project != null && project.getMatrix(true) != null)
            project.getMatrix(true).transform(r);
        return r;
    }

    /** Puts the world point, in place, in the project's site frame when site, else leaves it in the world's. */
    public void toPixelSpace(geometry.Position2 point, boolean site) {
        if (site)
            point.set(AppContext2.boundsOf(getProject()).toLocal(point));
    }

    /** @return the world point in the project's site frame when site, else in the world's */
    public geometry.Position2 pointToPixelSpace(org.jogamp.vecmath.Tuple3f point, boolean site) {
        geometry.Position2 p = new geometry.Position2(point);
        toPixelSpace(p, site);
        return p;
    }

    /** @return the world direction along the axes of the project's site frame when site, else the world's */
    public geometry.Vector3 vectorToPixelSpace(org.jogamp.vecmath.Tuple3f vector, boolean site) {
        geometry.Vector3 v = new geometry.Vector3(vector);
        if (site) {
            Bounds frame = AppContext2.boundsOf(getProject());
            v = new geometry.Vector3(v.dot(frame.getAxisVectorX()), v.dot(frame.getAxisVectorY()), v.dot(frame.getAxisVectorZ()));
        }
        return v;
    }

    /** @return the project chosen for the run, or null */
    public Project3 getProject() {
        return find(Project3.class);
    }

    /** @return the model chosen for the run, else the running project's model; null without either */
    public BodyItem getModel() {
        BodyItem model = find(BodyItem.class);
        Project2 running = model == null ? App2.getProject() : null;
        return running == null ? model : running.getModel();
    }

    /** @return the site tree of the project (its stations), or null without a project */
    public ContextData getData() {
        Project3 project = getProject();
        return project == null ? null : project.getContext();
    }

    /** @return the key of the entry: its project's name, empty without a project */
    public String getKey() {
        Project3 project = getProject();
        return project == null ? "" : project.getName();
    }

    /** @return the file of the project's scene: its stations file; null when the project has no stations */
    public SceneFile getSceneFile() {
        Project3 project = getProject();
        java.nio.file.Path folder = project == null ? null : project.getImage(true);
        return folder == null ? null : new SceneFile(folder.resolve(Entity.STATIONS_FILE));
    }

    private SceneEditor editor;

    /** @return the editor of the run: the entry new items go into */
    public synchronized SceneEditor getEditor() {
        if (editor == null)
            editor = new SceneEditor(this);
        return editor;
    }

    /** @return the bus that tells the views of the items added to or changed in the run: its editor entry's */
    public ViewConfig getEvents() {
        return getEditor().getEntry().getEvents();
    }

    /** @return the tree of the entries made in this run (imports dropped on views ...) */
    public synchronized EntryTree getTree() {
        if (tree == null)
            tree = new EntryTree();
        return tree;
    }

    /** @return the store of the run's entries and of the tree table rows made of them */
    public synchronized DataStore getStore() {
        if (store == null) {
            store = new DataStore(null, getTree());
            getTree().addListener((kind, entry) -> refresh());
        }
        return store;
    }

    /** Makes the tree of the run's entries and its store, when they are not made yet. */
    public void prepare() {
        getStore();
    }

    /** Shows the rows of the store anew in every table registered, on the event thread. */
    public void refresh() {
        Runnable reload = () -> {
            for (BaseTreeTable table : tables) {
                table.refreshData(table.getTreeModel().getData(), true, true);
                table.expandAll();
            }
        };
        if (javax.swing.SwingUtilities.isEventDispatchThread())
            reload.run();
        else
            javax.swing.SwingUtilities.invokeLater(reload);
    }

    /** Makes the table one that {@link #refresh()} reloads; once. */
    public void register(BaseTreeTable table) {
        if (!tables.contains(table))
            tables.add(table);
    }

    /** Two contexts are equal when they hold the same objects (the entry of the same project). */
    @Override
    public boolean equals(Object other) {
        return other instanceof Context && ((Context) other).objects.equals(objects);
    }

    @Override
    public int hashCode() {
        return objects.hashCode();
    }

    /**
     * Reads an object from a file.
     *
     * @param format the reader of the file's format
     * @return the object read, or null when the file holds none of the type
     */
    public static <T> T read(Path file, Class<T> type, Function<Path, ?> format) {
        Object value = format.apply(file);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    /** @return the builder the run places loaded items with, or null when it has none (items join their groups) */
    public ItemPlacer getBuilder() {
        return find(ItemPlacer.class);
    }

    /** @return the first object of the type, or null */
    public <T> T find(Class<T> type) {
        for (Object object : objects) {
            if (type.isInstance(object))
                return type.cast(object);
        }
        return null;
    }
}
