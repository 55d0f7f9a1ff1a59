package unnamed;

import geometry.Position2;
import geometry.Vector3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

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
                dtde.dropComplete(handleDrop(dtde));
            }
        });
        if (register)
            views.add(this);
        Layer.DISPLAY_LISTENERS.add(layer -> javax.swing.SwingUtilities.invokeLater(this::updateView));
        autoUpdater.setRunning(true);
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

    /** @return the colour of the view's border: blue for the current view, grey otherwise */
    public Color getBorderColor() {
        return isActive() ? new Color(70, 120, 200) : Color.GRAY;
    }

    public JLabel getStatusBar() {
        return statusBar;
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

    /** Shows the view's popup menu at the point of the canvas. */
    void showPopup(Point at) {
        List<MenuItem> items = getPopupActions(new PopupEvent(this, null, at));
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
     * @param raw whether the model is in its own coordinates rather than the project's
     * @param unitFactor metres per unit of the model
     * @param version version of the model's file
     * @param modified whether the model changed since it was read
     * @return the model
     */
    public BodyItem build(BodyItem model, boolean raw, double unitFactor, long version, boolean modified,
            boolean enabled) {
        if (model == null)
            return null;
        model.setFlag(is3D() ? LayerFlag.DRAWN_IN_3D : LayerFlag.DRAWN_IN_MAP, enabled, false);
        Project2 project = App2.getProject();
        if (project != null) {
            project.getModel().add(model);
            model.refreshDisplay();
        }
        if (modified)
            ViewerState.getInstance().setDirty(true);
        return model;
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
