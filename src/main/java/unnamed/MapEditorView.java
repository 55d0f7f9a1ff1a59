package unnamed;

import geometry.AngleRange;
import geometry.Matrix2;
import geometry.Point3;
import geometry.Position2;
import geometry.Vec3f;
import geometry.Vector3;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.function.Consumer;

import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;

public class MapEditorView
        extends CommandSource
        implements ActionListener, DataStore2, ChangeListener3 {
    public static final String DEFAULT_TITLE;
    public static final int DEFAULT_DEPTH = 5;
    public static final int MODE_PRIMARY = 1;
    public static final int MODE_SECONDARY = 2;
    public static final int VIEW_TWO_D = 1;
    public static final int VIEW_THREE_D = 2;
    public static final String DEFAULT_MODE_NAME;
    public static final double DEFAULT_SCALE = 0.25;
    private static final double STEP_SIZE = 10.0;
    private int[] position = new int[2];
    private int width;
    private int height;
    private TransformGroup rootGroup;
    private BranchGroup sceneGroup;
    private SceneRenderer model;
    DetailsPanel handler;
    private ToolBarPanel toolbar;
    private MainFrame2 panel;
    private StateListener stateListener;
    private Item2 selected;
    private boolean showLabels;
    private UpdateMode controlMode;
    private String titleKey;
    private String viewName;
    private Object activeAction;
    private int primaryMode;
    private int secondaryMode;
    private int viewKind;
    private boolean snapToGrid;
    private boolean autoFit;
    private boolean showHidden;
    private boolean flipped;
    private boolean interactive;
    private static final String[] strings;

    public boolean isInteractive() {
        return interactive;
    }

    public void setInteractive(boolean value) {
        if (interactive == value) {
            return;
        }
        interactive = value;
        updateScene();
        frameSelection();
    }

    public Item2 getSelected() {
        return selected;
    }

    public boolean isPickingEnabled() {
        return Config2.flagG;
    }

    public boolean isSnapToGrid() {
        return snapToGrid;
    }

    public boolean isAutoFit() {
        return autoFit;
    }

    public boolean isShowHidden() {
        return showHidden;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public int getPrimaryMode() {
        return primaryMode;
    }

    public int getSecondaryMode() {
        return secondaryMode;
    }

    public int getViewKind() {
        return viewKind;
    }

    public void setSnapToGrid(boolean b) {
        snapToGrid = b;
    }

    public void setAutoFit(boolean b) {
        autoFit = b;
    }

    public void setShowHidden(boolean b) {
        showHidden = b;
    }

    public void setFlipped(boolean b) {
        flipped = b;
    }

    public void setPrimaryMode(int i) {
        primaryMode = i;
    }

    public void setSecondaryMode(int i) {
        secondaryMode = i;
    }

    public void setViewKind(int i) {
        viewKind = i;
    }

    public void setHandler(DetailsPanel d) {
        handler = d;
    }

    public void setFlag(boolean z) {
        Config2.flagG = z;
        if (selected != null) {
            selected.refresh();
        }
        panel.lookAt((Session) selected);
    }

    public boolean isReady() {
        if (model == null || !model.hasContent()) {
            return false;
        }
        return true;
    }

    public SceneRenderer getModel() {
        return model;
    }

    public MapEditorView(MainFrame2 panel, Application app,
                         boolean withToolbar) {
        super(app, false, true, ViewMode.VIEW3D);
        boolean floating = ToolBarPanel.isFloating();
        width = 500;
        height = 500;
        selected = null;
        primaryMode = 1;
        secondaryMode = 1;
        viewKind = 2;
        snapToGrid = true;
        autoFit = true;
        showHidden = false;
        flipped = false;
        interactive = false;
        setShowAxes(false);
        setShowGrid(false);
        showLabels = false;
        canvas.setShowCompass(false);
        setShowStatus(false);
        canvas.setToolbarVisible(false);
        controlMode = UpdateMode.MANUAL;
        titleKey = strings[13];
        viewName = strings[18];
        activeAction = null;
        this.panel = panel;
        Item settings = app.getSettings();
        final int[] savedPosition = settings.get(strings[8]);
        if (savedPosition != null) {
            position = savedPosition;
        }
        width = settings.getInt(strings[4], 500);
        height = settings.getInt(strings[7], 500);
        canvas.setNavigationMode(NavigationMode.FLY);
        setOverlayShown(false, false);
        setZoomEnabled(true);
        setNavigationEnabled(true);
        setSelectionEnabled(false);
        stateListener = new StateListener(this);
        Application.current().addStateListener(stateListener);
        initScene(withToolbar);
        setBounds(position[0], position[1], width, height);
        canvas.lookFrom(CameraDirection.UP);
        if (Workspace.getInstance() == null) {
            ToolBarPanel.setFloating(!floating);
        }
    }

    private void initScene(boolean withToolbar) {
        final BranchGroup root = canvas.getRootGroup();
        final boolean docked = ToolBarPanel.isDocked();
        this.rootGroup = SceneUtils.createTransformGroup(strings[17], true);
        this.rootGroup.setCapability(18);
        root.addChild(this.rootGroup);
        this.sceneGroup = new BranchGroup();
        this.sceneGroup.setPickable(true);
        this.sceneGroup.setCapability(17);
        this.sceneGroup.setCapability(13);
        this.sceneGroup.setCapability(14);
        this.rootGroup.addChild(this.sceneGroup);
        this.model = new SceneRenderer();
        this.sceneGroup.addChild(this.model);
        canvas.setBackgroundStyle(Config2.backgroundColor);
        canvas.setProjection(ProjectionType.ORTHOGRAPHIC);
        this.setHighlighted(false);
        this.canvas.initialize();
        this.toolbar = new ToolBarPanel(this);
        if (withToolbar) {
            this.setLayout(new BorderLayout());
            final JToolBar bar = this.toolbar.getToolBar();
            this.add(strings[15], bar);
            this.add(strings[3], this.canvas);
            this.toolbar.refresh();
        }
        // Without a toolbar, or when the toolbar is not docked, only the view panel is laid out
        if (!withToolbar || !docked) {
            this.setLayout(new BorderLayout());
            this.add(strings[20], this.canvas);
        }
        if (this.getStatusBar() != null) {
            this.getStatusBar().setVisible(false);
        }
        this.toolbar.refresh();
        final Bounds bounds = new Bounds();
        bounds.setDirection(new Vector3(0.0, 0.0, -1.0), new Vector3(1.0, 0.0, 0.0), false, false);
        this.canvas.setViewTransform(new Transform3D(bounds.getMatrix()));
        final Point3 eye = new Point3();
        final Vector3 up = new Vector3();
        final Vector3 direction = new Vector3();
        this.canvas.getCameraVectors(direction, null, up, eye);
        final Point3 target = new Point3(eye);
        target.add(direction);
        up.z = 1.0;
        this.canvas.lookAt(new Position2(eye), up, new Position2(target), null, true, false);
    }

    public ToolMode getDefaultToolMode() {
        return ToolMode.TRANSLATE;
    }

    protected ToolMode getToolModeFor(final ClickEvent clickEvent) {
        if (clickEvent == null) {
            return null;
        }
        return ToolMode.TRANSLATE;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
    }

    public void addSelectionToList() {
        if (this.selected == null) {
            return;
        }
        if (this.panel == null) {
            return;
        }
        if (!this.selected.hasFlag((byte) 2)) {
            return;
        }
        final ArrayList list = new ArrayList<>();
        list.add(this.selected);
        this.panel.processSelection(list);
    }

    public void addCurrentItem() {
        if (this.selected == null) {
            return;
        }
        if (this.panel == null) {
            return;
        }
        if (!this.selected.hasFlag((byte) 2)) {
            return;
        }
        this.panel.reloadItem((Session) this.selected);
    }

    public void removeCurrentItem() {
        if (this.selected == null) {
            return;
        }
        if (this.panel == null) {
            return;
        }
        if (!this.selected.hasFlag((byte) 2)) {
            return;
        }
        this.panel.storeItem((Session) this.selected);
    }

    public void resetCurrent() {
        if (this.selected == null) {
            return;
        }
        if (!this.selected.isModified()) {
            return;
        }
        this.selected.revert();
    }

    public void confirmAndDelete() {
        if (this.selected == null) {
            return;
        }
        final Messages2 message = new Messages2(strings[16]);
        final Messages2 title = new Messages2(strings[9]);
        if (JOptionPane.showConfirmDialog(this, message.toString(), title.toString(), 2) == 0) {
            this.selected.setDeleted(true);
        }
    }

    public void resetView() {
        canvas.setProjection(ProjectionType.ORTHOGRAPHIC);
        updateScene();
        frameSelection();
        if (handler != null) {
            handler.showItem(selected);
        }
    }

    /** Shows the selected item anew in the editor and its preview, e.g. after its properties were read again. */
    public void refreshPreview() {
        updateScene();
        toolbar.refresh();
        if (handler != null) {
            handler.showItem(selected);
        }
    }

    /** A task on the items ended: the selected item is drawn, framed and previewed anew. */
    public void onTaskFinished() {
        refreshPreview();
        frameSelection();
    }

    /**
     * Shows the items in the editor: the one item of the set becomes the selected one; with another count the
     * editor shows none, unless keep holds the current one (while it is of the campaign shown).
     */
    public void showItems(final java.util.Set<Session> items, final Campaign campaign, final boolean keep) {
        final Session item = CollectionUtils.unwrap(items);
        if (item == null && keep && selected != null && selected.getCampaign() == campaign) {
            return;
        }
        selected = item;
        refreshPreview();
        frameSelection();
    }

    public void refreshView() {
        updateScene();
        frameSelection();
    }

    public void updateScene() {
        canvas.getSceneManager().forEachLayer((Consumer<SceneLayer>) layer -> layer.clear());
        if (selected != null) {
            String modeName = getModeName();
            // Only these two modes show the selection isolated
            if (modeName.equals(strings[19]) || modeName.equals(strings[12])) {
                final Bounds2 isolationBounds = selected.getIsolationBounds();
                if (isolationBounds != null && isolationBounds.isValid()) {
                    final Context context = selected.getContext();
                    final BodyItem contextModel = selected.getContext().getModel();
                    if (contextModel != null) {
                        final Bounds bounds = Rotation.resolveFrameFor(selected, getModeName(), interactive);
                        final Vector3 e = (bounds != null) ? bounds.getAxisVectorZ() : null;
                        if (e != null) {
                            final double n = -100.0;
                            final Matrix2 transform = new Matrix2();
                            transform.setTranslation(new Vector3(n * e.x, n * e.y, n * e.z));
                            final CollisionSpace space = new CollisionSpace(contextModel, new Transform3D(transform), true, new StringBuilder(strings[6]).append(this.getModeName()).toString());
                            space.add(isolationBounds, CollisionMode.ISOLATE);
                            canvas.getSceneManager().getLayer(context).add(space, true);
                        }
                    }
                }
            }
        }
        model.update((Session) selected, getModeName(), isAutoFit(), isFlipped(), isShowHidden(), isInteractive());
    }

    public void commitEdit() {
        model.rebuild((Session) this.selected, this.getModeName(), this.isAutoFit(), this.isFlipped(), this.isShowHidden(), this.isInteractive());
        this.toolbar.refresh();
        if (this.handler != null) {
            this.handler.showItem(this.selected);
        }
        if (this.selected != null) {
            Application.current().refresh(this.selected);
        }
    }

    public String getModeName() {
        if (secondaryMode == 1) {
            if (primaryMode == 1) {
                return strings[11];
            }
            return strings[5];
        } else {
            if (viewKind == 2) {
                return strings[10];
            }
            return strings[0];
        }
    }

    private void moveCamera(final Point3 eye, final Point3 target) {
        if (this.selected == null) {
            return;
        }
        final Bounds bounds = Rotation.resolveFrameFor(this.selected, this.getModeName(), this.isInteractive());
        if (bounds == null) {
            return;
        }
        final Vec3f f = bounds.getYAxis();
        this.canvas.lookAt(new Position2(eye), new Vector3(f), new Position2(target), null, false, false);
    }

    public void frameSelection() {
        if (this.selected == null) {
            return;
        }
        final Bounds bounds = Rotation.resolveFrameFor(this.selected, this.getModeName(), this.isInteractive());
        if (bounds == null) {
            return;
        }
        final Position2 center = new Position2(bounds.getUnits());
        final Vec3f f = bounds.getZAxis();
        final Point3 localEye = new Point3(center);
        final Point3 target = toWorld(new Point3(center), this.selected.getContext());
        final Point3 eye = toWorld(localEye, this.selected.getContext());
        final Vector3 e = toWorld(new Vector3(f), this.selected.getContext());
        eye.x += 10.0 * e.x;
        eye.y += 10.0 * e.y;
        eye.z += 10.0 * e.z;
        this.moveCamera(eye, new Point3(target));
    }

    /** @return the point or direction of the context's frame in the world (a copy; null context: unchanged) */
    private static <T extends org.jogamp.vecmath.Tuple3d> T toWorld(final T local, final Context context) {
        if (context != null && context.getProject() != null && context.getProject().getMatrix(false) != null) {
            if (local instanceof org.jogamp.vecmath.Point3d point) {
                context.getProject().getMatrix(false).transform(point);
            } else if (local instanceof org.jogamp.vecmath.Vector3d vector) {
                context.getProject().getMatrix(false).transform(vector);
            }
        }
        return local;
    }

    @Override
    public void onModelChanged(final ModelEvent2 modelEvent2) {
    }

    public ItemNode pick(final int x, final int y, final PickOptions options, final boolean shiftDown, final boolean controlDown, final int clickCount, final boolean dragging) {
        final Rotation rotation = new Rotation(this.canvas);
        if (!rotation.hasConfig()) {
            return null;
        }
        final AngleRange angleRange = new AngleRange(x, y);
        if (this.model == null) {
            return null;
        }
        if (this.selected == null) {
            return null;
        }
        final Item result = this.model.pickAt(this.canvas, x, y);
        if (!((result != null) ? result.getBoolean(strings[14], false) : false)) {
            return null;
        }
        Point3 point = (Point3) result.get(strings[2]);
        toWorld(point, this.selected.getContext());
        return new ItemNode(new Candidate(point));
    }

    @Override
    public void addNotify() {
        super.addNotify();
        SwingUtilities.invokeLater(new Runnable2(this));
    }

    public void onStateChange(final TreeEventData event) {
        final TreeEventType type = event.getType();
        switch (type) {
            case SELECTION_CHANGED: {
                final ClassInfo unwrap = CollectionUtils.unwrap(event.getItems());
                this.selected = ((unwrap instanceof Item2) ? (Item2) unwrap : null);
                this.updateScene();
                this.frameSelection();
                this.toolbar.refresh();
                if (this.handler != null) {
                    this.handler.showItem(this.selected);
                }
                this.panel.refreshSelection();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onChanged(final ChangeEvent2 changeEvent) {
        final Item2 item = changeEvent.getOwner();
        if (this.selected != item) {
            return;
        }
        final Metadata phase = changeEvent.getDescriptor();
        switch (phase) {
            case DETECTION_FINISHED: {
                model.rebuild((Session) selected, getModeName(), isAutoFit(), isFlipped(), isShowHidden(), isInteractive());
                frameSelection();
                break;
            }
            default:
                break;
        }
    }

    // Decodes the string table: two encoded parts, each a run of length-prefixed chunks
    static {
        final String[] decoded = new String[21];
        int count = 0;
        String encoded = "{9t\n\u001Ct\nT7p^\u0016}bm9r\u0005i9i\u0010\u0007\u0006Z3n\n\u0016k\u000Ft7p;\u0017p\u007Fv$.\t\u001A}\u007Fq\u0004j?d\u001B\np%o\u0012\u0012mbv8-\u0010t7p;\u0017p\u007Fv$.\u0016\u0016plq\"\u0012t7p;\u0017p\u007Fv$.\u000E\u001Cjbm?o\u0010\u0016t7p;\u0017p\u007Fv$.\u001A\u0016unm3.\n\u001Amg|";
        int encodedLength = "{9t\n\u001Ct\nT7p^\u0016}bm9r\u0005i9i\u0010\u0007\u0006Z3n\n\u0016k\u000Ft7p;\u0017p\u007Fv$.\t\u001A}\u007Fq\u0004j?d\u001B\np%o\u0012\u0012mbv8-\u0010t7p;\u0017p\u007Fv$.\u0016\u0016plq\"\u0012t7p;\u0017p\u007Fv$.\u000E\u001Cjbm?o\u0010\u0016t7p;\u0017p\u007Fv$.\u001A\u0016unm3.\n\u001Amg|".length();
        char current = '\u0006';
        int pos = -1;
        int key = 105;
        boolean secondPart = false;
        while (true) {
            pos++;
            char[] chunk = encoded.substring(pos, pos + current).toCharArray();
            int k = 0;
            do {
                int mask;
                switch (k % 7) {
                    case 0:
                        mask = 112;
                        break;
                    case 1:
                        mask = 63;
                        break;
                    case 2:
                        mask = 105;
                        break;
                    case 3:
                        mask = 23;
                        break;
                    case 4:
                        mask = 26;
                        break;
                    case 5:
                        mask = 112;
                        break;
                    default:
                        mask = 98;
                        break;
                }
                chunk[k] = (char) (chunk[k] ^ (key ^ mask));
                k++;
            } while (k < chunk.length);
            decoded[count++] = new String(chunk).intern();
            if ((pos += current) < encodedLength) {
                current = encoded.charAt(pos);
                continue;
            }
            if (secondPart) {
                break;
            }
            encoded = "F\u0012[\u0005T\u000FD;,\u0006P\u0012_!7_\u000F_\u001C[\u0010<[T]\u000F\u0005!1FLW\u0003Z\u0014_\u0005|\u0012Y!0\u0018_\u001C[\u0010<[T]\u000F\u00051=^EF\u0018\u00058=ASS\u001AN\r_\u001C[\u0010<[T]\u000Fy:7F\u0005T\u000FD;,\u0003F\u0012[\u0006q\u0018E!=@";
            encodedLength = "F\u0012[\u0005T\u000FD;,\u0006P\u0012_!7_\u000F_\u001C[\u0010<[T]\u000F\u0005!1FLW\u0003Z\u0014_\u0005|\u0012Y!0\u0018_\u001C[\u0010<[T]\u000F\u00051=^EF\u0018\u00058=ASS\u001AN\r_\u001C[\u0010<[T]\u000Fy:7F\u0005T\u000FD;,\u0003F\u0012[\u0006q\u0018E!=@".length();
            current = '\u0003';
            pos = -1;
            key = 66;
            secondPart = true;
        }
        strings = decoded;
        DEFAULT_MODE_NAME = strings[18];
        DEFAULT_TITLE = strings[1];
    }
}
