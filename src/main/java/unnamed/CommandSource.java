package unnamed;

import geometry.Point3;
import geometry.Position2;
import geometry.Vector3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.Timer;

import org.jogamp.java3d.BranchGroup;

/**
 * The base of the program's views: a Swing panel holding a 3D canvas ({@link Condition}), the view's flags
 * (navigation, zoom, selection, editing, overlay, manual update), its interaction and navigation modes, and the
 * scene parts that views give each other (each open view may add a branch to the scene of the others).
 */
public class CommandSource extends JPanel implements AppComponent {

    private static final long serialVersionUID = 1L;

    /** Whether the views log what their handles and picks do. */
    public static boolean debug = false;

    /** The option of {@link #setOption} that turns the overlay on. */
    public static final String OPTION_OVERLAY = "overlay";

    /** The option of {@link #setOption} that turns the overlay off. */
    public static final String OPTION_PLAIN = "plain";

    /** How often an automatically updated view brings its scene up to date, in milliseconds. */
    private static final int UPDATE_PERIOD = 1000;

    /** The open views that give each other scene parts. */
    private static final List<CommandSource> views = new CopyOnWriteArrayList<>();

    protected final Application app;
    protected final Condition canvas;
    protected final AutoUpdater autoUpdater = new AutoUpdater();
    protected ViewContainer container;
    protected InteractionMode interactionMode = InteractionMode.CHANGE_CAMERA_POSITION;
    protected boolean manualUpdate;

    /** Whether a redraw waits on the event thread: what changes before it runs is drawn by it, an import's many at once */
    private final java.util.concurrent.atomic.AtomicBoolean redrawQueued = new java.util.concurrent.atomic.AtomicBoolean();

    /** The view's listener of the layers' display, taken out when the view is disposed. */
    private final java.util.function.Consumer<Layer> displayListener;

    protected boolean markersEnabled = true;

    private final ViewMode viewMode;
    private final JLabel statusBar = new JLabel(" ");
    private final Map<String, Boolean> options = new HashMap<>();
    private boolean closable = true;
    private boolean docked = true;
    private boolean navigationEnabled = true;
    private boolean zoomEnabled = true;
    private boolean selectionEnabled;
    private boolean editingEnabled;
    private boolean visibilityEnabled = true;
    private boolean overlayEnabled = true;
    private Entity currentEntity;

    /** Numbers the views, for their saved state. */
    private static final AtomicInteger instanceCount = new AtomicInteger();
    /** Runs the views' slow work off the event thread. */
    private static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "view-worker");
        t.setDaemon(true);
        return t;
    });

    /** The number of the view among the views made. */
    protected final int instanceId = instanceCount.incrementAndGet();
    /** Whether the view gives its parts to the other views' scenes. */
    protected boolean displayEnabled = true;
    /** Whether the view's overlay (parts of the other views) is shown. */
    protected boolean showOverlay;
    /** The layer of the data the view shows. */
    protected LayerType layerType = LayerType.PRIMARY;
    /** Where the view's small map goes, from the view's corner. */
    protected final Point origin = new Point(10, 10);
    /** What the view shows: its options and the picked leaf. */
    protected final ViewState state = new ViewState();
    /** The state of the view's loading and tracking. */
    protected final StateTracker stateTracker = new StateTracker();
    /** The small map of the view; null for none. */
    protected SceneViewer viewerPanel;
    private final RenderState renderState = new RenderState();
    private final List<Openable> stateListeners = new CopyOnWriteArrayList<>();
    private final List<ViewEventType> viewEvents = new CopyOnWriteArrayList<>();
    private final Map<Resolution, Boolean> resolutions = new HashMap<>();
    private Context viewContext;
    private String imageSource;
    private boolean open;
    private boolean selected = true;
    private boolean dimmed;
    private boolean draggable = true;
    private boolean activeFlag;
    private boolean readyFlag;
    private boolean povFlag;
    private boolean sceneReady;
    private boolean imageReady;
    private boolean highlighted;

    /**
     * @param app the running program
     * @param offScreen whether the canvas renders off the screen
     * @param register whether the view joins the open views that give each other scene parts
     * @param viewMode what kind of view it is
     */
    public CommandSource(Application app, boolean offScreen, boolean register, ViewMode viewMode) {
        super(new BorderLayout());
        this.app = app;
        this.viewMode = viewMode;
        this.canvas = new Condition(this, offScreen);
        add(statusBar, BorderLayout.SOUTH);
        new DropTarget(canvas, DnDConstants.ACTION_COPY_OR_MOVE, new DropTargetAdapter() {
            @Override
            public void drop(DropTargetDropEvent dtde) {
                dtde.acceptDrop(DnDConstants.ACTION_COPY);
                if (dtde.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                    try {
                        @SuppressWarnings("unchecked")
                        List<File> files = (List<File>) dtde.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
                        dtde.dropComplete(handleFileDrop(dtde, files, new MessagePanel(Application.current().getActionRecorder())));
                    } catch (Exception e) {
                        Log.logger.debug(Log.describe(e));
                        dtde.dropComplete(false);
                    }
                    return;
                }
                dtde.dropComplete(handleDrop(dtde));
            }
        });
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                CommandSource.this.componentResized(e);
            }
        });
        if (register)
            views.add(this);
        displayListener = layer -> { // a view of manual update keeps what it shows (as isAffectedBy says)
            if (!manualUpdate && redrawQueued.compareAndSet(false, true))
                javax.swing.SwingUtilities.invokeLater(() -> {
                    redrawQueued.set(false);
                    updateView();
                });
        };
        Layer.DISPLAY_LISTENERS.add(displayListener);
        autoUpdater.setRunning(true);
    }

    /** Obfuscator predicate read by SceneUtils.dumpTree: false keeps the dump on its normal path. */
    public static boolean isOutputEnabled() {
        return false;
    }

    /** @return whether the views are busy; they always are while the program runs */
    public static boolean isBusy() {
        return true;
    }

    /** @return the open views that give each other scene parts */
    public static List<CommandSource> getViews() {
        return Collections.unmodifiableList(views);
    }

    /** Takes the view out of the open views and stops its updates. */
    public void dispose() {
        views.remove(this);
        Layer.DISPLAY_LISTENERS.remove(displayListener);
        autoUpdater.setRunning(false);
        for (CommandSource other : views)
            other.updateView();
    }

    /** @return the context of the views: their settings and the current view, layer and project */
    public AppContext2 getContext() {
        return AppContext2.getInstance();
    }

    public Condition getCanvas() {
        return canvas;
    }

    /** @return the entries of the view's navigation bar */
    protected List<ViewAction> getToolbarActions() {
        return Collections.emptyList();
    }

    public ViewMode getViewMode() {
        return viewMode;
    }

    public boolean is3D() {
        return viewMode == ViewMode.VIEW3D;
    }

    /** @return whether this is the current view */
    public boolean isActive() {
        return AppContext2.getCurrent() == this;
    }

    public String getTitle() {
        return viewMode.name();
    }

    @Override
    public String getLabel() {
        return getTitle();
    }

    public String getDescription() {
        return "";
    }

    /** @return the colour of the view's border: blue for the current view, the highlight when highlighted, grey */
    public Color getBorderColor() {
        return isActive() ? new Color(70, 120, 200) : highlighted ? getHighlightColor() : Color.GRAY;
    }

    /** Marks the view highlighted: its border takes the highlight colour. */
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        repaint();
    }

    /** Moves the view's small map to the offset from the view's corner. */
    public void setOffset(int x, int y) {
        origin.setLocation(x, y);
        if (viewerPanel != null)
            viewerPanel.setLocation(x, y);
        revalidate();
    }

    /** An obfuscator predicate: views always keep their images. */
    public static boolean isSuppressed() {
        return false;
    }

    /** @return the building of the site tree the view's station is in, or null */
    public Building getBuilding() {
        Entity station = getLocator();
        DetailItem detail = station == null ? null : station.getDetail();
        return detail == null ? null : detail.getBuilding();
    }

    public JLabel getStatusBar() {
        return statusBar;
    }

    /** Shows or hides the view's status line. */
    public void setShowStatus(boolean show) {
        statusBar.setVisible(show);
    }

    public Entity getCurrentEntity() {
        return currentEntity;
    }

    public void setCurrentEntity(Entity entity) {
        this.currentEntity = entity;
    }

    // ---------------------------------------------------------------- flags

    public boolean isClosable() {
        return closable;
    }

    public void setClosable(boolean closable) {
        this.closable = closable;
    }

    public boolean isDocked() {
        return docked;
    }

    public void setDocked(boolean docked) {
        this.docked = docked;
    }

    public boolean isNavigationEnabled() {
        return navigationEnabled;
    }

    public void setNavigationEnabled(boolean enabled) {
        this.navigationEnabled = enabled;
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public void setZoomEnabled(boolean enabled) {
        this.zoomEnabled = enabled;
    }

    /** Shows or hides the grid of the view's canvas. */
    public void setShowGrid(boolean show) {
        canvas.setShowGrid(show);
    }

    public boolean isSelectionEnabled() {
        return selectionEnabled;
    }

    public void setSelectionEnabled(boolean enabled) {
        this.selectionEnabled = enabled;
    }

    public boolean isEditingEnabled() {
        return editingEnabled;
    }

    public void setEditingEnabled(boolean enabled) {
        this.editingEnabled = enabled;
    }

    /** @return whether the view shows the objects' visibility state */
    public boolean isVisibilityEnabled() {
        return visibilityEnabled;
    }

    public void setVisibilityEnabled(boolean enabled) {
        this.visibilityEnabled = enabled;
    }

    /** @return whether the view takes part in overlays: it gives and shows scene parts of other views */
    public boolean isOverlayEnabled() {
        return overlayEnabled;
    }

    /** Shows or hides the overlays; with update, all views bring their scenes up to date. */
    public void setOverlayShown(boolean shown, boolean update) {
        this.overlayEnabled = shown;
        if (update)
            updateAll();
    }

    /** Sets a named option of the view; {@link #OPTION_OVERLAY} and {@link #OPTION_PLAIN} switch the overlay. */
    public void setOption(String name, boolean on) {
        options.put(name, on);
        if (OPTION_OVERLAY.equals(name))
            overlayEnabled = on;
        else if (OPTION_PLAIN.equals(name))
            overlayEnabled = !on;
    }

    public boolean isSettingEnabled(String name) {
        return Boolean.TRUE.equals(options.get(name));
    }

    /** Sets whether the canvas draws smoothed lines. */
    public void setDetailed(boolean detailed) {
        canvas.setDetailed(detailed);
    }

    /** With manual update on, the view brings its scene up to date only when asked. */
    public void setManualUpdate(boolean manual) {
        this.manualUpdate = manual;
        autoUpdater.setRunning(!manual);
    }

    /** Shows or hides the origin's axes marker in the view. */
    public void setShowAxes(boolean show) {
        this.markersEnabled = show;
    }

    public void setInteractionMode(InteractionMode mode) {
        this.interactionMode = mode;
    }

    /** Sets how the mouse moves the canvas's camera. */
    protected void applyNavigationMode(NavigationMode mode) {
        canvas.setNavigationMode(mode);
    }

    public ProjectionType getProjection() {
        return canvas.getProjection();
    }

    public void setProjection(ProjectionType projection) {
        canvas.setProjection(projection);
    }

    /** @return the up direction of the view's camera */
    public Vector3 getUpDirection() {
        Vector3 up = new Vector3();
        canvas.getCameraVectors(null, null, up, null);
        return up;
    }

    // ---------------------------------------------------------------- scene parts

    /** @return whether this view gives a part to the scene of the other view: when that one shows overlays */
    public boolean accepts(CommandSource other) {
        return other != this && other.isOverlayEnabled();
    }

    /**
     * Builds this view's part of the scene of the other view.
     *
     * @param previous the part built last time, which may be given back when nothing changed
     * @return the part, or null for none
     */
    public BranchGroup buildScene(CommandSource other, BranchGroup previous) {
        return null;
    }

    /** @return whether the model change must be shown: automatically updated views show every change */
    protected boolean isAffectedBy(ModelChange change) {
        return change != null && !manualUpdate;
    }

    /** Shows a model change in every view it affects. */
    public static void modelChanged(ModelChange change) {
        for (CommandSource view : views) {
            if (view.isAffectedBy(change))
                view.updateView();
        }
    }

    /** Brings the view's scene up to date: the parts of the other views and the origin marker. */
    public void updateView() {
        canvas.updateSlots(views);
        Project2 project = App2.getProject();
        canvas.showModel(project == null ? null : project.getModel());
        SceneState state = SceneState.current;
        canvas.setMarkers(markersEnabled && state.originVisible
                ? Services.getMarkerBuilder().createMarker(Color.RED, canvas.getScale(state.origin), state.origin)
                : null);
        ViewerState.getInstance().setDirty(false);
        repaint();
    }

    /** Brings the scenes of all open views up to date. */
    /** Whether the option of the memory settings is on when the program starts; off. */
    public static boolean defaultEnabled = false;

    /** The working resolution of the view's render surfaces ({@link RenderSurface#create}), 1 to 15. */
    private int scale = 15;

    /** Sets the working resolution of the view's render surfaces and draws the view again. */
    public void setScale(Integer scale) {
        this.scale = scale;
        updateView();
    }

    /** @return the plan viewer shown inside this view, or null */
    public ViewerPanel getViewer() {
        for (java.awt.Component child : getComponents()) {
            if (child instanceof ViewerPanel viewer)
                return viewer;
        }
        return null;
    }

    public static void updateAll() {
        for (CommandSource view : views)
            view.updateView();
    }

    /** Tells the other views that this view's camera moved, so that the parts it gives them follow. */
    public void cameraMoved() {
        for (CommandSource other : views) {
            if (other != this)
                other.canvas.updateSlot(this);
        }
    }

    /** Runs the view's command: brings its scene up to date. */
    public void execute() {
        updateView();
    }

    /** Takes an event of the program: a change of orientation brings the scene up to date. */
    public void handleEvent(InputEventType type) {
        if (type == InputEventType.EVT_TYPE_ORIENT_CHANGE)
            updateView();
    }

    /** Draws the view again and puts its camera back. */
    public void refresh() {
        resetView();
        updateView();
    }

    // ---------------------------------------------------------------- camera

    /** Puts the camera back where the view started. */
    public void resetView() {
        canvas.resetCamera();
        cameraMoved();
    }

    /** Turns the camera to look from one of the fixed directions. */
    public void lookAt(CameraDirection direction) {
        canvas.lookFrom(direction);
        cameraMoved();
    }

    /** Moves the camera by steps along its right, up and forward axes; a step is 50 pixels at the looked-at point. */
    public void moveCamera(int right, int up, int forward) {
        double step = 50 * canvas.getScale(null);
        canvas.move(right * step, up * step, forward * step);
        cameraMoved();
    }

    /**
     * Moves the camera to the position, keeping its direction.
     *
     * @param plane a layer whose plane the camera then looks at, or null
     * @param anchorAtOrigo whether the camera then looks at the plane
     */
    protected void moveCameraTo(Position2 cameraPosition, Layer plane, boolean anchorAtOrigo) {
        Position2 eye = canvas.getCameraPosition();
        Position2 center = canvas.getLookAt();
        center.x += cameraPosition.x - eye.x;
        center.y += cameraPosition.y - eye.y;
        center.z += cameraPosition.z - eye.z;
        canvas.centerOn(center, null);
        if (anchorAtOrigo && plane != null)
            canvas.moveTo(plane.getPosition(), plane.getNormal(), false);
        cameraMoved();
    }

    // ---------------------------------------------------------------- user actions

    /** Asks the user for a layer file to add to this view; a view that can't take layers says so. */
    public void importLayer() {
        JOptionPane.showMessageDialog(this, "This view can't import layers.", getTitle(),
                JOptionPane.INFORMATION_MESSAGE);
    }

    /** Asks the user for a drawing to add to this view; a view that can't take drawings says so. */
    public void importDrawing() {
        JOptionPane.showMessageDialog(this, "This view can't import drawings.", getTitle(),
                JOptionPane.INFORMATION_MESSAGE);
    }

    /** @return the entries of the view's popup menu at the event's place; null or empty for none */
    public List<MenuItem> getPopupActions(PopupEvent pe) {
        return Collections.emptyList();
    }

    /** Shows the view's popup menu at the point of the canvas: a view that supplies its own menu is asked for it. */
    void showPopup(Point at) {
        PopupEvent event = new PopupEvent(this, this instanceof PlayerEventListener view ? view : null, at);
        java.util.Collection<MenuItem> items = event.provider != null ? event.provider.getItems(event) : getPopupActions(event);
        if (items == null || items.isEmpty())
            return;
        new PopupMenuBuilder(canvas, items, at).show();
    }

    /** Takes something dropped on the canvas; @return whether it was taken */
    protected boolean handleDrop(DropTargetDropEvent dtde) {
        return false;
    }

    /**
     * Adds a model to the running project and shows it: marks it drawn in this kind of view as enabled says.
     *
     * @param raw whether the model is marked not visible (its node's units dialog): it is not drawn
     * @param unitFactor metres per unit of the model: its points are scaled to metres
     * @param version version of the model's file
     * @param modified whether the model changed since it was read
     * @return the model
     */
    public BodyItem build(BodyItem model, boolean raw, double unitFactor, long version, boolean modified,
            boolean enabled) {
        if (model == null)
            return null;
        model.setFlag(is3D() ? LayerFlag.DRAWN_IN_3D : LayerFlag.DRAWN_IN_MAP, enabled && !raw, false);
        for (ClassInfo item : BodyItem.collectItems(model))
            if (item instanceof Polygon polygon) {
                List<org.jogamp.vecmath.Point3f> points = polygon.getPoints(false);
                points.forEach(point -> point.scale((float) unitFactor));
                polygon.setPoints(points, polygon.getHalfWidth(false) * (float) unitFactor);
            }
        Project2 project = App2.getProject();
        if (project != null) {
            project.getModel().add(model);
            model.refreshDisplay();
        }
        if (modified)
            ViewerState.getInstance().setDirty(true);
        return model;
    }

    // ---------------------------------------------------------------- panels (point of view and others)

    /** @return the name of the view's kind, as saved with its state */
    public String getTypeName() {
        return viewMode.name();
    }

    /** @return the name of the view in messages: its title and number */
    public String getPanelName() {
        return getTitle() + " #" + instanceId;
    }

    /** @return the view as the source of imports: its name */
    public String getSourceInfo() {
        return getPanelName();
    }

    public LayerType getLayerType() {
        return layerType;
    }

    /** @return the station the view shows; by default the current entity */
    public Entity getLocator() {
        return getCurrentEntity();
    }

    /** @return whether the view can be shown */
    public boolean canShow() {
        return displayEnabled;
    }

    /** @return whether the view takes the other view as a source of what it shows */
    public boolean canAccept(CommandSource src) {
        return src != null && src != this;
    }

    public boolean isOpen() {
        return open;
    }

    /** Opens or closes the view. */
    public void setOpen(boolean open) {
        setOpened(open);
    }

    /** Marks the view opened or closed. */
    public void setOpened(boolean open) {
        this.open = open;
    }

    /** @return whether the view follows the selection (is not locked) */
    public boolean isSelected() {
        return selected;
    }

    /** @return whether the view is dimmed (shown but not current) */
    public boolean isDimmed() {
        return dimmed;
    }

    /** @return whether the view gives its marker to the maps */
    public boolean isMapEnabled() {
        return displayEnabled && showOverlayOf(this);
    }

    private static boolean showOverlayOf(CommandSource view) {
        return view.isOverlayEnabled();
    }

    /** @return whether the view's scene is built and shown */
    public boolean isSceneBuilt() {
        return sceneReady;
    }

    /** @return whether the view can load what it shows: it is open and can be shown */
    public boolean isLoadable() {
        return open && canShow();
    }

    /** @return whether the view is loading what it shows */
    public boolean isSceneLoading() {
        return renderState.loading;
    }

    public void setSceneReady(boolean ready) {
        this.sceneReady = ready;
        renderState.loading = !ready;
    }

    public boolean isImageReady() {
        return imageReady;
    }

    public void setImageReady(boolean ready) {
        this.imageReady = ready;
    }

    /** Marks the view as one that can become the current view. */
    public void setActiveFlag(boolean on) {
        this.activeFlag = on;
    }

    /** Marks the view as ready for input. */
    public void setReadyFlag(boolean on) {
        this.readyFlag = on;
    }

    /** Marks the view as a point-of-view panel. */
    public void setPovFlag(boolean on) {
        this.povFlag = on;
    }

    /** @return whether the view is a point-of-view panel that can become current and take input */
    public boolean isPovReady() {
        return povFlag && activeFlag && readyFlag;
    }

    /** Sets whether the view may be dragged out of its dock. */
    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    /** Makes the view the current one, or not. */
    public void setActive(boolean active) {
        if (active && activeFlag)
            AppContext2.setCurrent(this);
    }

    /** Adds a change the view tells the other views about. */
    public void addViewEvent(ViewEventType type) {
        if (!viewEvents.contains(type))
            viewEvents.add(type);
    }

    /** Sets the leaf picked in the view. */
    public void setPickTarget(PickableLeaf leaf) {
        state.pickedLeaf = leaf;
    }

    /**
     * Allows an image resolution or not.
     *
     * @param apply whether the view loads its image again
     */
    public void setResolution(Resolution resolution, boolean enabled, boolean apply) {
        resolutions.put(resolution, enabled);
        if (apply)
            refreshLocatorAsync(false);
    }

    /** Sets how the mouse moves the camera. */
    public void setNavigationMode(NavigationMode mode) {
        applyNavigationMode(mode);
    }

    /** @return the mode of the name; the default for none or an unknown one */
    protected static ViewMode2 parseMode(String name) {
        if (name != null) {
            for (ViewMode2 mode : ViewMode2.values()) {
                if (mode.name().equalsIgnoreCase(name.trim()))
                    return mode;
            }
        }
        return ViewMode2.DEFAULT;
    }

    public RenderState getRenderState() {
        return renderState;
    }

    /** @return the settings of what the view shows */
    public ViewState getSceneSettings() {
        return state;
    }

    /** @return the small map of the view; null for none */
    public SceneViewer getViewerPanel() {
        return viewerPanel;
    }

    /** @return the colour the view is marked with in the other views */
    public Color getHighlightColor() {
        return isActive() ? Color.ORANGE : Color.CYAN;
    }

    /** @return the executor of the views' slow work */
    protected ExecutorService getExecutor() {
        return executor;
    }

    /** @return the context the view shows by default */
    protected Context getDefaultView() {
        return viewContext;
    }

    /** Sets the context (project) of the view, without showing it yet. */
    public void setContext(Context context) {
        this.viewContext = context;
    }

    /** Sets the context of the view and shows it. */
    public void applyContext(Context context) {
        setContext(context);
        updateView();
    }

    /** Lets the view's context go for another (null: none) and shows the view again. */
    public void clearContext(Context replacement) {
        setContext(replacement);
        updateView();
    }

    /**
     * Shows the station: it becomes the view's entity, the camera looks at the focus (null: keeps its
     * direction) with the field of view (null: keeps it).
     */
    protected void focusLocator(Entity locator, Point3 focus, Double fieldOfView) {
        setCurrentEntity(locator);
        if (focus != null)
            canvas.lookAt(focus, null);
        if (fieldOfView != null && fieldOfView > 0)
            canvas.setFieldOfView(fieldOfView);
    }

    /** Looks at a layer's plane from along its normal; null leaves the camera. */
    protected void applyTarget(Layer plane) {
        if (plane == null)
            return;
        canvas.moveTo(plane.getPosition(), plane.getNormal(), false);
        cameraMoved();
    }

    /**
     * Turns the camera to look at the point.
     *
     * @param plane a layer to look at afterwards, with apply
     */
    protected void navigateTo(Point3 p, Layer plane, boolean apply) {
        if (p != null)
            canvas.lookAt(p, null);
        if (apply)
            applyTarget(plane);
        cameraMoved();
    }

    private final Runnable refreshView = this::updateView;

    /** Brings the view up to date soon, on the event thread. */
    public void scheduleRefresh() {
        Scheduler.schedule(refreshView, 0L, 0L);
    }

    /**
     * Loads what the view shows again, off the event thread.
     *
     * @param waitForFinish whether to wait until it is loaded
     * @return whether the loading ran or was started
     */
    protected boolean refreshLocatorAsync(boolean waitForFinish) {
        java.util.concurrent.Future<?> f = executor.submit(() -> javax.swing.SwingUtilities.invokeLater(refreshView));
        if (waitForFinish) {
            try {
                f.get();
            } catch (Exception e) {
                Log.logger.debug(Log.describe(e));
                return false;
            }
        }
        return true;
    }

    /** The view changed its size: its canvas is laid out again. */
    public void componentResized(ComponentEvent event) {
        revalidate();
    }

    /** The mouse was released on the view's canvas. */
    public void mouseReleased(MouseEvent e) {
        setActive(true);
    }

    /** The view's dock closed it. */
    public void onClose() {
        setOpened(false);
    }

    /** The view goes away for good. */
    public void onDispose() {
        dispose();
    }

    /** Ends the making of a view: builds its canvas's scene and shows it. */
    protected void finishInit() {
        canvas.initialize();
        updateView();
    }

    /** Adds a listener of the view's state. */
    public void addListener(Openable listener) {
        stateListeners.add(listener);
    }

    public void removeListener(Openable listener) {
        stateListeners.remove(listener);
    }

    /** Tells the view's state listeners and the view itself of the change. */
    public void fireEvent(InputEventType type) {
        StateEvent event = new StateEvent(this, type);
        for (Openable listener : stateListeners)
            listener.onStateEvent(event);
        handleEvent(type);
    }

    /**
     * Takes a moment of a frame of the canvas.
     *
     * @return whether the view changed and must be drawn again
     */
    protected boolean handleRenderEvent(RenderEvent event) {
        if (event == RenderEvent.POST_RENDER && renderState.changed) {
            renderState.changed = false;
            return true;
        }
        return false;
    }

    /**
     * Takes files dropped on the canvas; a view that can't take files takes none.
     *
     * @param callback told of the result
     * @return whether the files were taken
     */
    protected boolean handleFileDrop(DropTargetDropEvent dtde, List<File> files, Sink callback) {
        return false;
    }

    /** Sets the path of the image the view shows; with apply the view loads it. */
    public void setImageSource(String path, boolean apply) {
        this.imageSource = path;
        if (apply)
            refreshLocatorAsync(false);
    }

    /** @return the path of the image the view shows, or null */
    public String getImageSource() {
        return imageSource;
    }

    /** Reads the state every view saves (its dock and overlay); null reads nothing. */
    protected void loadBaseState(org.w3c.dom.Element element) {
        if (element == null)
            return;
        String docked = XmlUtils.getText(element, "docked");
        if (docked != null)
            setDocked(Boolean.parseBoolean(docked.trim()));
        String overlay = XmlUtils.getText(element, "overlay");
        if (overlay != null)
            setOverlayShown(Boolean.parseBoolean(overlay.trim()), false);
    }

    /**
     * Picks the scene of the view at the pixel.
     *
     * @return the point of the closest shape under the pixel, or null
     */
    public PickOutcome pickAt(int x, int y, PickOptions options, boolean multiPick, boolean canSelectLocators,
            int width, boolean canHover) {
        PickRay ray = new PickRay(canvas, null, new geometry.AngleRange(x, y), null);
        ItemNode hit = canvas.pick(ray, org.jogamp.java3d.PickInfo.PICK_GEOMETRY, false, 0, false);
        if (hit == null || hit.getIntersection() == null)
            return null;
        return new PickOutcome(new Candidate(new Point3(hit.getIntersection().getPoint())));
    }

    /**
     * Picks the scene of the view at the pixel: the closest shape under it.
     *
     * @param options the kinds of points a pick may hit (points are picked by the canvas's point picker)
     * @param frameReady whether the frame is drawn; nothing is picked before
     * @param any true takes any hit, false the closest
     * @param minDistance hits closer than this to the camera are skipped
     * @param withMarkers whether the markers can be hit too
     * @return the hit, or null
     */
    public ItemNode pickClosest(int x, int y, PickOptions options, boolean frameReady, boolean any, int minDistance,
            boolean withMarkers) {
        if (!frameReady)
            return null;
        PickRay ray = new PickRay(canvas, null, new geometry.AngleRange(x, y), null);
        return canvas.pick(ray, org.jogamp.java3d.PickInfo.PICK_GEOMETRY, withMarkers, minDistance, any);
    }

    /**
     * Shows or hides the overlays of the projects' frames in the view and brings all views up to date.
     */
    protected void updateOverlays(List<Projection> projections, boolean shown) {
        setOverlayShown(shown, projections != null && !projections.isEmpty());
    }

    /** How far a view is with drawing what it shows. */
    public static final class RenderState {
        /** Whether the view changed since it was drawn. */
        public volatile boolean changed;
        /** Whether the view is loading what it shows. */
        public volatile boolean loading;
    }

    /** What a view shows: its options and the leaf picked in it. */
    public static final class ViewState {
        public final ViewOptions options = new ViewOptions();
        public PickableLeaf pickedLeaf;
    }

    /** The options of what a view shows. */
    public static final class ViewOptions {
        /** Shift of the view's marker in the other views. */
        public final Point3 offset = new Point3();
        /** Whether the view's marker is shown in the other views. */
        public boolean visible = true;
        /** Whether images are drawn without smoothing. */
        public boolean noSmoothing;
    }

    /** The state of a panorama view's loading and tracking, kept across its controllers. */
    public static final class StateTracker {
        public boolean activated;
        public boolean suspended;
        public boolean tracking;
        public boolean animating;
        public boolean locked;

        /** Takes over the state of the controller that is replaced (null: none). */
        public void attach(PanoramaController previous) {
            if (previous != null)
                animating = previous.isAnimating();
            tracking = true;
        }
    }

    /** Brings an automatically updated view up to date while the scene is marked changed. */
    protected final class AutoUpdater {
        private final Timer timer = new Timer(UPDATE_PERIOD, e -> {
            if (!manualUpdate && ViewerState.getInstance().isDirty())
                updateView();
        });

        public void setRunning(boolean running) {
            if (running)
                timer.start();
            else
                timer.stop();
        }
    }
}
