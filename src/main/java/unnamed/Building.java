package unnamed;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.function.Predicate;

/**
 * A node of a project's site tree: the site, its buildings and their levels. A node may show a page (an HTML
 * file) and holds the stations ({@link Entity}) placed on it; observers follow its properties.
 */
public class Building {

    private final Building parent;
    private final Context entry;
    private final String name;
    private final List<Building> children = new ArrayList<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Item viewState = new Item();
    private final Map<NodeProperty, PropertyObservable> observables = new EnumMap<>(NodeProperty.class);
    private Path page;
    private boolean autoload;
    private boolean pointCloud;

    /**
     * @param parent the node this one is below, or null for a site
     * @param entry the project entry the node belongs to
     */
    public Building(Building parent, Context entry, String name) {
        this.parent = parent;
        this.entry = entry;
        this.name = name;
        if (parent != null)
            parent.children.add(this);
    }

    public String getName() {
        return name;
    }

    /** @return the node this one is below, or null for a site */
    public Building getParent() {
        return parent;
    }

    /** @return the project entry the node belongs to */
    public Context getEntry() {
        return entry;
    }

    /** @return the names from the site down to this node, as a path; without the site's name when relative */
    public Path getPath(boolean relative) {
        if (parent == null)
            return relative ? Path.of("") : Path.of(name);
        return parent.getPath(relative).resolve(name);
    }

    /** @return the nodes right below this one, in order */
    public List<Building> getChildren() {
        return Collections.unmodifiableList(children);
    }

    /**
     * Visits this node and, depth first, the nodes below it.
     *
     * @param visitor told each node; returns whether to go on into the nodes below that one
     */
    public void traverse(Predicate<Building> visitor) {
        if (!visitor.test(this))
            return;
        for (Building child : children)
            child.traverse(visitor);
    }

    /** Places a station on the node. */
    public void add(Entity entity) {
        entities.add(entity);
    }

    /** @return the stations placed right on this node */
    public List<Entity> getEntities() {
        return Collections.unmodifiableList(entities);
    }

    /** @return whether the station is placed on this node or a node below it */
    public boolean contains(Entity entity) {
        return entities.contains(entity) || children.stream().anyMatch(child -> child.contains(entity));
    }

    /** @return whether the node has a plan to show: stations are placed on it or below it */
    public boolean hasScene() {
        return !entities.isEmpty() || children.stream().anyMatch(Building::hasScene);
    }

    /** @return whether the node has a page file (its plan image) */
    public boolean hasImage() {
        return page != null;
    }

    /** @return whether the node is a site with local areas: nodes below it */
    public boolean isValid() {
        return !children.isEmpty();
    }

    /** @return how the node's plan is drawn: the program's display settings */
    public DisplaySettings getDisplaySettings() {
        return DisplaySettings.getInstance();
    }

    /** @return the name of the node's page file, or null when it has none */
    public String getFileName() {
        return page == null || page.getFileName() == null ? null : page.getFileName().toString();
    }

    /** @return the folder of the node's page file, or null when it has none */
    public Path getDirectory() {
        return page == null ? null : page.getParent();
    }

    /** Sets the node's page file (null for none); the observers of {@link NodeProperty#IMAGE_PATH} hear of it. */
    public void setPage(Path page) {
        this.page = page;
        fire(NodeProperty.IMAGE_PATH);
    }

    /** @return the stored state of the node's view (camera, zoom), which views read and write */
    public Item getViewState() {
        return viewState;
    }

    /** @return the node a touch screen opens for this one: the building (the node right below the site) holding it */
    public Building getTouchNode() {
        Building node = this;
        while (node.parent != null && node.parent.parent != null)
            node = node.parent;
        return node;
    }

    /** Marks whether the node's layers are loaded with the project. */
    public void setAutoload(boolean autoload) {
        this.autoload = autoload;
    }

    /** Marks whether the node holds a point cloud. */
    public void setPointCloud(boolean pointCloud) {
        this.pointCloud = pointCloud;
    }

    /** Adds to the rows a row of the entry with a row below it for each of its nodes loaded with the project. */
    public static void addAutoloadEntry(DockInfo rows, Context entry) {
        addEntry(rows, entry, node -> node.autoload);
    }

    /** Adds to the rows a row of the entry with a row below it for each of its nodes holding a point cloud. */
    public static void addPointCloudEntry(DockInfo rows, Context entry) {
        addEntry(rows, entry, node -> node.pointCloud);
    }

    private static void addEntry(DockInfo rows, Context entry, Predicate<Building> accepted) {
        ContextData data = entry.getData();
        if (data == null || data.getRoot() == null)
            return;
        DockInfo entryRow = new DockInfo();
        entryRow.setContent(new ObjectTransferable(entry));
        data.getRoot().traverse(node -> {
            if (accepted.test(node)) {
                DockInfo row = new DockInfo();
                row.setContent(new ObjectTransferable(node));
                entryRow.add(row);
                // a row a station placed on it, which a drag onto the panorama view opens there (PovPanel.handleDrop)
                for (Entity station : node.entities)
                    if (!station.isGroup())
                        row.add(station.getDetail().buildTree(false));
            }
            return true;
        });
        if (!entryRow.getChildren().isEmpty())
            rows.add(entryRow);
    }

    /** The node is complete: the observers of each of its properties hear of it. */
    public void finish() {
        for (NodeProperty property : NodeProperty.values())
            fire(property);
    }

    public void addObserver(NodeProperty property, Observer observer) {
        observables.computeIfAbsent(property, p -> new PropertyObservable()).addObserver(observer);
    }

    public void removeObserver(NodeProperty property, Observer observer) {
        PropertyObservable observable = observables.get(property);
        if (observable != null)
            observable.deleteObserver(observer);
    }

    private void fire(NodeProperty property) {
        PropertyObservable observable = observables.get(property);
        if (observable != null)
            observable.fire(property);
    }

    @Override
    public String toString() {
        return name;
    }

    /** The observers of one property. */
    private static final class PropertyObservable extends Observable {
        void fire(NodeProperty property) {
            setChanged();
            notifyObservers(property);
        }
    }

    /** @return a sheet file of the node's plan: a relative one lies in the node's folder */
    public Path resolveSheetPath(Path file, MapState state) {
        Path dir = getDirectory();
        return file == null || dir == null ? file : dir.resolve(file);
    }
}
