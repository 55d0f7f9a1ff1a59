package unnamed;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import geometry.Position2;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.Icon;
import javax.swing.JFrame;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

/**
 * The program as the launcher drives it: how it talks to the user, how it chooses the
 * project and how it runs.
 */
public abstract class Application {

    /** Whether the run logs in detail. */
    public static boolean verbose;

    /** The class ids ({@link ClassInfo#getTypeId()}) whose items a model package may load; null for all. */
    public static java.util.Set<Integer> allowedIds;

    private static Application current;

    /** Display and input options of the 3D views, as the settings ({@link ActionMode}) load and keep them. */
    public static boolean fullscreenMode, vsyncEnabled, antiAliasing, shadowsEnabled, reflectionsEnabled, bloomEnabled,
            motionBlur, depthOfField, fogEnabled, particleEffects, invertMouse, cursorLocked, tooltipsEnabled,
            soundEnabled, musicEnabled, subtitlesEnabled, autoSaveEnabled, gridVisible, colorBlindMode, highContrast;

    /** Whether the panorama views log their timings, preview drops, and show scan and UHD images. */
    public static boolean debugEnabled, isPreview, scanEnabled = true, uhdEnabled = true;

    /** Whether the transform tools offer their preview and the rotation. */
    public static boolean previewSupported = true, rotateSupported = true;

    private static final int[] FLAGS = new int[0];

    private static final OverlayManager OVERLAYS = new OverlayManager();

    /** Whether picked points snap to the data. */
    private boolean snapping;

    /** The handlers of the program's events, by type. */
    private final Map<EventType, List<Function<Object, Object>>> handlers = new EnumMap<>(EventType.class);

    /** The plan views and data stores of the program, in the order they were added. */
    private final List<Object> documents = new ArrayList<>();

    private final List<SceneListener> sceneListeners = new ArrayList<>();

    /** The site shown in the site pages. */
    private String siteId;

    protected Application() {
        current = this;
    }

    /** The sources kept open as points of interest, in the order they were added. */
    private final List<SourceItem> pois = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Keeps the source open as a point of interest (an image import of it took it as one). */
    public void addPoi(SourceItem source) {
        pois.add(source);
        Log.logger.info("Point of interest: " + source.getName());
    }

    /** The window takes part in the program's key handling (see {@link KeyDispatcher}). */
    public void addKeyHandler(KeyHandler handler) {
        KeyDispatcher.current().ifPresent(d -> d.addFilter(handler));
    }

    /** The window no longer takes part in the program's key handling. */
    public void removeKeyHandler(KeyHandler handler) {
        KeyDispatcher.current().ifPresent(d -> d.removeFilter(handler));
    }

    /** @return the running program, or null before it is made */
    public static Application current() {
        return current;
    }

    /** @return the flags of the run; never null */
    public static int[] getFlags() {
        return FLAGS;
    }

    /** Listeners told when the display settings change, by the key they were added under. */
    private static final Map<ListenerKey, Consumer<Application>> SETTINGS_LISTENERS =
            new java.util.concurrent.ConcurrentHashMap<>();

    /** The size, in pixels, that points of point clouds are drawn at. */
    private float pointSize = 1.0f;

    /** Adds the listener of the display settings; one added before under the same key is replaced. */
    public static void addSettingsListener(Consumer<Application> listener, ListenerKey key) {
        SETTINGS_LISTENERS.put(key, listener);
    }

    public float getPointSize() {
        return pointSize;
    }

    /** Sets the size of points and tells the settings listeners. */
    public void setPointSize(float size) {
        pointSize = size;
        SETTINGS_LISTENERS.values().forEach(l -> l.accept(this));
    }

    /** Runs the action on the running program, if there is one. */
    public static void forEach(Consumer<Application> action) {
        if (current != null)
            action.accept(current);
    }

    /** @return the texts and marks drawn over the 3D views */
    public static OverlayManager getOverlayManager() {
        return OVERLAYS;
    }

    public static void setLogLevel(Level level) {
        Configurator.setLevel(Log.logger.getName(), level);
    }

    /** @return Java, system and memory facts of this run */
    public static Object getRuntimeInfo() {
        java.lang.Runtime runtime = java.lang.Runtime.getRuntime();
        return String.format("Java %s (%s), %s %s, %d processors, %s max memory",
                System.getProperty("java.version"), System.getProperty("java.vendor"),
                System.getProperty("os.name"), System.getProperty("os.arch"),
                runtime.availableProcessors(), MemoryManager.format(runtime.maxMemory()));
    }

    /**
     * Runs the hook with the running project when the program ends.
     *
     * @param name the name of the hook
     */
    public static void addShutdownHook(Consumer<Project2> hook, TextValue name) {
        java.lang.Runtime.getRuntime().addShutdownHook(new Thread(() -> hook.accept(App2.getProject()), name.toString()));
    }

    /** @return the context of this run, or null before it is made */
    public static AppContext getSession() {
        return AppContext.getInstance();
    }

    /** @return the value the running program gives, or the fallback before it is made */
    public static <T> T valueOrDefault(Function<Application, T> getter, T fallback) {
        return current == null ? fallback : getter.apply(current);
    }

    /** @return whether the program runs with the advanced licence */
    public boolean isAdvancedMode() {
        return LicenseChecker.getStatus() == LicenseStatus.EDFAVANCEE;
    }

    /** @return the window of the running project, or null when there is none */
    public JFrame getFrame() {
        Project2 project = App2.getProject();
        return project == null ? null : project.getFrame();
    }

    /** Shows the program's state again, for example after the licence changed; nothing by default. */
    public void refresh() {
    }

    /** Called when the user leaves a search field with Escape; nothing by default. */
    public void onEscape() {
    }

    /** Selects the object in the program's views, null for none; nothing by default. */
    public void select(Object object) {
    }

    /** @return the program's name, as reports show it */
    public String getName() {
        return "MySurvey";
    }

    /** @return the folder of the open project, "" when none is open or it has no folder */
    public String getProjectPath() {
        App2 app = App2.getInstance();
        Project3 project = app == null ? null : app.getCurrentProject();
        return project == null || project.getPath() == null ? "" : project.getPath().toString();
    }

    /** @return the program's version */
    public String getVersion() {
        return BuildInfo.getVersionInfo();
    }

    /** @return the running project, once the run has started it */
    public abstract Project2 getConfig();

    /** @return the progress panel of the view that has the focus, or null without one */
    public Lifecycle getProgress() {
        DockableView view = getActiveView();
        return view == null ? null : view.getProgressPanel();
    }

    /** @return the view of the running project that has the focus, or null */
    public DockableView getActiveView() {
        Project2 project = getConfig();
        return project == null ? null : project.getActiveView();
    }

    /** Draws the item again in the views, after it was moved. */
    public void refresh(ClassInfo item) {
        item.refreshDisplay();
    }

    /** Shows the item's properties over the window that asks for them. */
    public void showProperties(ClassInfo item, java.awt.Component owner) {
        if (item != null)
            javax.swing.JOptionPane.showMessageDialog(owner, item.getDescription(), item.getName(),
                    javax.swing.JOptionPane.INFORMATION_MESSAGE);
    }

    /** Draws the item again in the view, after it was placed; {@code unused} is kept for the callers' form. */
    public void updateClassView(ClassInfo item, DockableView view, Object unused) {
        item.refreshDisplay();
        if (view.getDockParent() != null)
            view.getDockParent().repaint();
    }

    /** Draws the group again in the view, after it was placed. */
    public void updateBodyView(BodyItem body, DockableView view) {
        body.refreshDisplay();
        if (view.getDockParent() != null)
            view.getDockParent().repaint();
    }

    /** @return the 3D view of the running project, or null */
    public Viewer3DPanel viewer3D() {
        Project2 project = getConfig();
        return project == null ? null : project.getViewer3D();
    }

    /** @return whether the 3D view is there and shown */
    public boolean isViewer3DAvailable() {
        Project2 project = getConfig();
        return project != null && project.getViewState();
    }

    /** Shows or hides a view of the main window; the 3D view is the one this window has. */
    public void setViewEnabled(boolean enabled, ViewMode mode) {
        Project2 project = getConfig();
        if (project != null && mode == ViewMode.VIEW3D)
            project.setViewVisible(enabled);
    }

    /** Runs the action on each open view; with {@code refresh} the views are drawn again after it. */
    public void forEachView(Consumer<CommandSource> action, boolean refresh) {
        for (CommandSource view : CommandSource.getViews()) {
            action.accept(view);
            if (refresh)
                view.updateView();
        }
    }

    /** Selects the layer and turns the 3D view's camera to it, or to the point when one is given. */
    public void openIn3D(Layer layer, Viewer3DPanel viewer, Position2 at) {
        open(layer, at, false, false);
        if (viewer != null)
            viewer.getCanvas().centerOn(at != null ? at : layer.getPosition(), null);
    }

    /**
     * Makes the layer the current one of the views and the selected item of the project, and tells the views that
     * show the selection (the media window's map editor and preview).
     *
     * @param at the point of the layer to show, or null
     */
    public void open(Layer layer, Position2 at, boolean inTopView, boolean snap) {
        AppContext2.setCurrentLayer(layer);
        Project2 project = getConfig();
        if (layer instanceof ClassInfo item) {
            if (project != null)
                project.setSelectedItem(item);
            fireStateChange(new TreeEventData(TreeEventType.SELECTION_CHANGED, java.util.List.of(item)));
        }
    }

    /** Draws the group in the 3D view and turns the camera to it. */
    public void showInViewer(BodyItem body, Viewer3DPanel viewer) {
        body.setFlag(LayerFlag.DRAWN_IN_3D, true, true);
        openIn3D(body, viewer, null);
    }

    /** Shows the layer's name and description. */
    public void showProperties(Layer layer, Position2 at, boolean inTopView, boolean snap) {
        javax.swing.JOptionPane.showMessageDialog(getFrame(), layer.getDescription(), layer.getName(),
                javax.swing.JOptionPane.INFORMATION_MESSAGE);
    }

    /** @return the group browser of the program, or null when its window has none */
    public EventDispatcher eventDispatcher() {
        return null;
    }

    /** @return the main window, or null */
    public java.awt.Component rootComponent() {
        return getFrame();
    }

    /** @return the column specifications ({@link TaggedTextParser}) of the tables of the program's items */
    public String[] getColumns() {
        return new String[] {"name<tree width=250>", "description"};
    }

    /** @return the fields the filters of the program's item tables search, as {@link FilterField} options */
    public String[] getLabels() {
        return new String[] {"label=Name;name=name;type=text;source=property"};
    }

    /** Turns the saving of the project after each change on or off; kept in the settings. */
    public void setAutoSave(boolean on) {
        autoSaveEnabled = on;
        AppContext.getInstance().setSetting("app.autoSave", String.valueOf(on));
    }

    /** Turns the opening of the last project at the start on or off; kept in the settings. */
    public void setAutoLoad(boolean on) {
        AppContext.getInstance().setSetting("app.autoLoad", String.valueOf(on));
    }

    /** @return the names of the icons of the item types */
    public IconNames getIconNames() {
        return IconNames.INSTANCE;
    }

    /** Opens the settings of the view: those of the 3D views are the program's display settings. */
    public void openSettings(CommandSource view) {
        Log.logger.info(Messages.format("Settings of {0}", new Object[] {view.getTitle()}));
    }

    /** Keeps the entity with the project; it is kept when the project is saved. */
    public void save(Entity entity, boolean notify, boolean refresh) {
        if (refresh)
            CommandSource.updateAll();
    }

    public boolean isSnapping() {
        return snapping;
    }

    /** Makes the picked points snap to the data, or not; with {@code refresh} the views show it. */
    public void setSnapping(boolean snapping, boolean refresh) {
        this.snapping = snapping;
        if (refresh)
            CommandSource.updateAll();
    }

    /** @return the tool that moves and turns the selected layer */
    public Transformer2 getTransformer() {
        Project2 project = getConfig();
        return project == null ? null : project.getTransformer();
    }

    public void setMinValueA(double value, boolean notify) {
        getConfig().set("minValueA", value);
    }

    public void setMinValueB(double value, boolean notify) {
        getConfig().set("minValueB", value);
    }

    public void setMaxValueA(double value, boolean notify) {
        getConfig().set("maxValueA", value);
    }

    public void setMaxValueB(double value, boolean notify) {
        getConfig().set("maxValueB", value);
    }

    /** Adds a handler of the events of the type: it takes the event's data and answers, null for no answer. */
    public void addHandler(EventType type, Function<Object, Object> handler) {
        handlers.computeIfAbsent(type, t -> new ArrayList<>()).add(handler);
    }

    /** @return the first answer of the handlers of the event's type, or null when none answers */
    private final java.util.List<TreeEventListener> stateListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Adds a listener told of the changes of the program's item trees, e.g. a new selection. */
    public void addStateListener(TreeEventListener listener) {
        stateListeners.add(listener);
    }

    public void removeStateListener(TreeEventListener listener) {
        stateListeners.remove(listener);
    }

    /** Tells the tree listeners of the change (the tables call it when their selection changes). */
    public void fireStateChange(TreeEventData event) {
        for (TreeEventListener listener : stateListeners)
            listener.handleEvent(event);
    }

    public Object request(EventType type, Object data) {
        for (Function<Object, Object> handler : handlers.getOrDefault(type, List.of())) {
            Object answer = handler.apply(data);
            if (answer != null)
                return answer;
        }
        return null;
    }

    /** Tells every handler of the event's type of the event. */
    public void dispatch(EventType type, Object data) {
        for (Function<Object, Object> handler : handlers.getOrDefault(type, List.of()))
            handler.apply(data);
    }

    /** @return the settings of the views (panorama mode, field of view ...), by key */
    public Item getSettings() {
        return AppContext2.getInstance().getSettings();
    }

    /** @return the maker of the menu entries */
    public MenuItemFactory getMenuFactory() {
        return Services.getMenuItemFactory();
    }

    /** @return what builds the panorama views' marks in the other views */
    public SceneBuilder getSceneBuilder() {
        return new SceneBuilder();
    }

    /** @return whether the run simulates its data rather than reading it; it reads it */
    public boolean isSimulated() {
        return false;
    }

    /**
     * Selects the station's item in the plan view: the plan shows the building the item is in.
     *
     * @return whether the plan selected it
     */
    public boolean select(Object item, boolean addToSelection, boolean scroll) {
        Document2 plan = getPlanPanel();
        if (plan == null || !(item instanceof DetailItem detail) || detail.getBuilding() == null)
            return false;
        plan.setSelection(detail.getBuilding());
        return true;
    }

    /** Opens the station in the panorama view of the running project. */
    public void open(Entity station, boolean show, boolean focus) {
        Project2 project = getConfig();
        if (project != null && project.getPovDock() != null && project.getPovDock().getDocument() != null) {
            project.getPovDock().getDocument().openLocator(station, null, null, false, null, null, null, true);
            if (show)
                project.getPovDock().show2();
        }
    }

    /** Opens the file where the station shows it: the station in the panorama view. */
    public void open(FileNode file, Entity station, Position2 at) {
        open(station, true, true);
    }

    /** Keeps a plan view of the program; the last one is the plan the panorama views mark their stations on. */
    public void addDocument(Document2 plan) {
        documents.add(plan);
    }

    /** Keeps a data store of the program. */
    public void addStore(DataStore2 store) {
        documents.add(store);
    }

    /** @return the plan view, or null when there is none */
    public Document2 getPlanPanel() {
        for (int i = documents.size() - 1; i >= 0; i--) {
            if (documents.get(i) instanceof Document2 plan)
                return plan;
        }
        return null;
    }

    /** @return whether the plan view is shown */
    public boolean isPlanVisible() {
        Document2 plan = getPlanPanel();
        return plan != null && plan.isShowing();
    }

    /** @return whether the 3D view is shown */
    public boolean is3DVisible() {
        return isViewer3DAvailable();
    }

    private final List<NodeListener> nodeListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** @return the listeners told when a data node is selected, added or changed */
    public List<NodeListener> getNodeListeners() {
        return nodeListeners;
    }

    /** Tells the scene listeners that the site scene changed. */
    public void addSceneListener(SceneListener listener) {
        sceneListeners.add(listener);
    }

    public void removeSceneListener(SceneListener listener) {
        sceneListeners.remove(listener);
    }

    /** Takes the change of a panorama view's station: the site scene changed. */
    public void notifyLocatorChanged(PovPanel panel, Entity oldLocator, Entity newLocator) {
        for (SceneListener listener : sceneListeners)
            listener.sceneChanged();
    }

    /** Chooses the site the site pages show. */
    public void selectSite(String siteId, boolean show) {
        this.siteId = siteId;
    }

    /** @return the site the site pages show, or null */
    public String getSiteId() {
        return siteId;
    }

    /** The list of the files of the shared folder, made when first asked for. */
    private ImportTable importModel;

    /**
     * @return the list of the files of the shared folder, made when first asked for: with the files of the list
     *         file of the project ({@link AppContext#getImportFile()}) and those found in the shared folder
     */
    public synchronized ImportTable getImportModel() {
        if (importModel == null) {
            importModel = new ImportTable(this, AppEnvironment.getInstance());
            importModel.replaceEntries(ImportTable.loadEntries(getSession().getImportFile().toFile(),
                    App2.getInstance().getCurrentProject()));
            importModel.reportPending(); // read, the files not loaded and those waiting are offered in the notifications
        }
        return importModel;
    }

    /** Fetches the shared files; files waiting in the shared folder are offered while sharing is on. */
    private final EntryDownloader downloader = new EntryDownloader(
            new ShareActionHandler(AppContext.getInstance() != null && AppContext.getInstance().isSharedEnabled()));

    public EntryDownloader getDownloader() {
        return downloader;
    }

    /** The actions offered to the user by the running jobs. */
    private final ActionRecorder actionRecorder = new ActionRecorder();

    public ActionRecorder getActionRecorder() {
        return actionRecorder;
    }

    /** Reads the shared folder again and loads the shared files chosen that are new or changed. */
    public void reloadAll() {
        getImportModel().refresh(true);
    }

    /** Prepares the program before the launcher starts its run. */
    public abstract void init();

    /** Reports a failure to the user. */
    public abstract void report(Messages2 summary, Messages2 detail, MessageType type, Icon icon);

    /** Shows a message to the user. */
    public abstract void showMessage(Messages2 summary, Messages2 detail, MessageType type, Icon icon);

    /** Shows a message to the user with a report (several lines) below it. */
    public void showMessage(Messages2 summary, Messages2 detail, String report) {
        showMessage(summary, new Message(report == null ? detail.toString() : detail + "\n\n" + report), MessageType.MESSAGE, null);
    }

    /** @return whether the user answered yes */
    public abstract boolean promptYesNo(Messages2 summary, Messages2 detail, MessageType type);

    /**
     * Chooses what the run is started with.
     *
     * @return the choice, or null when the user gave up
     */
    public abstract Context createProjectContext(Map<String, String> args, AppContext context, EntryRegistry registry);

    /** @return whether the run needs the creator licence */
    public abstract boolean isRestricted();

    /** Runs the program on the chosen project. */
    public abstract ExitStatus runWith(AppContext context, Context options, Map<String, String> args);

    /** @return whether the program runs from its installed package */
    public abstract boolean isPackaged();
}
