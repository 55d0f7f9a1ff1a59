package unnamed;

import geometry.AngleRange;
import geometry.Matrix2;
import geometry.Point3;
import geometry.Point3f;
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
import org.jogamp.java3d.TransformGroup;

public class MapEditorView
        extends CommandSource
        implements ActionListener, FocusHandler, ChangeListener3 {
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
        panel.lookAt(selected);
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
        setShowInfo(false);
        setShowStatus(false);
        setShowTitle(false);
        controlMode = ControlMode.MANUAL;
        setTitleKey(strings[13]);
        setViewName(strings[18]);
        activeAction = null;
        this.panel = panel;
        Item settings = getApplication().getSettings();
        position = settings.get(strings[8], int[].class);
        width = settings.getInt(strings[4], 500);
        height = settings.getInt(strings[7], 500);
        getViewPanel().setNavigationStyle(NavigationStyle.ESON);
        getViewPanel().setOverlayVisible(false);
        setZoomEnabled(true);
        setRotateEnabled(false);
        setPanEnabled(true);
        setSelectEnabled(false);
        setZoomMode(ZoomMode.CHANGE_SCREEN_SCALE);
        stateListener = new StateListener(this);
        Application.getInstance().addStateListener(stateListener);
        initScene(withToolbar);
        setBounds(position[0], position[1], width, height);
        setCameraView(CameraView.BIRDS_EYE);
        if (Workspace.getActive() == null) {
            ToolBarPanel.setFloating(!floating);
        }
    }

    private void initScene(boolean withToolbar) {
        final TransformGroup root = canvas.getRootGroup();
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
        canvas.setFrontClipDistance(0.01);
        canvas.setBackClipDistance(1000.0);
        canvas.setBackgroundColor(Config2.backgroundColor);
        canvas.setProjectionMode(ProjectionMode.ORTHOGRAPHIC);
        canvas.getView().setScreenScale(0.25);
        this.getViewPanel().setHighlightEnabled(false);
        this.getViewPanel().initialize();
        this.toolbar = new ToolBarPanel(this);
        if (withToolbar) {
            this.setLayout(new BorderLayout());
            final JToolBar bar = this.toolbar.getToolBar();
            this.add(strings[15], bar);
            this.add(strings[3], this.getViewPanel());
            this.toolbar.refresh();
        }
        // Without a toolbar, or when the toolbar is not docked, only the view panel is laid out
        if (!withToolbar || !docked) {
            this.setLayout(new BorderLayout());
            this.add(strings[20], this.getViewPanel());
        }
        if (this.getStatusBar() != null) {
            this.getStatusBar().setVisible(false);
        }
        this.toolbar.refresh();
        this.canvas.addMouseListener(this);
        this.canvas.addMouseMotionListener(this);
        this.canvas.addMouseWheelListener(this);
        final Bounds bounds = new Bounds();
        bounds.setAxes(new Vector3(1.0, 0.0, 0.0), new Vector3(0.0, 0.0, -1.0), false, false);
        this.canvas.setViewTransform(bounds.toTransform(), null, false);
        final Point3 eye = new Point3();
        final Vector3 up = new Vector3();
        final Vector3 direction = new Vector3();
        this.canvas.getCamera(direction, eye, up, null);
        final Point3 target = new Point3(eye);
        target.add(direction);
        up.z = 1.0;
        this.canvas.lookAt(eye, null, target, null, up, null, true, true);
    }

    @Override
    public ToolMode getDefaultToolMode() {
        return ToolMode.TRANSLATE;
    }

    @Override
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
        this.panel.collectAndShow(list);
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
        this.panel.onItemShown(this.selected);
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
        this.panel.onItemChanged(this.selected);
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
        canvas.setProjectionMode(ProjectionMode.ORTHOGRAPHIC);
        updateScene();
        frameSelection();
        if (handler != null) {
            handler.showItem(selected);
        }
    }

    public void refreshView() {
        updateScene();
        frameSelection();
    }

    public void updateScene() {
        canvas.getSceneManager().forEachLayer((Consumer<SceneLayer>) layer -> layer.reset());
        if (selected != null) {
            String modeName = getModeName();
            // Only these two modes show the selection isolated
            if (modeName.equals(strings[19]) || modeName.equals(strings[12])) {
                final Bounds2 isolationBounds = selected.getIsolationBounds();
                if (isolationBounds != null && isolationBounds.isValid()) {
                    final Context context = selected.getContext();
                    final Model contextModel = selected.getContext().getModel();
                    if (contextModel != null) {
                        final Bounds bounds = Rotation.computeBounds(selected, getModeName(), interactive);
                        final Vector3 e = (bounds != null) ? bounds.getOffsetDirection() : null;
                        if (e != null) {
                            final double n = -100.0;
                            final Matrix2 transform = MatrixAngles.identity();
                            transform.setTranslation(new Vector3(n * e.x, n * e.y, n * e.z));
                            final CollisionSpace space = new CollisionSpace(contextModel, transform, true, new StringBuilder(strings[6]).append(this.getModeName()).toString());
                            space.add(isolationBounds, CollisionMode.ISOLATE);
                            canvas.getSceneManager().getLayer(context).add(space, true);
                        }
                    }
                }
            }
        }
        model.update(selected, getModeName(), isAutoFit(), isFlipped(), isShowHidden(), isInteractive());
    }

    public void commitEdit() {
        model.rebuild(this.selected, this.getModeName(), this.isAutoFit(), this.isFlipped(), this.isShowHidden(), this.isInteractive());
        this.toolbar.refresh();
        if (this.handler != null) {
            this.handler.showItem(this.selected);
        }
        if (this.selected != null) {
            AppContext2.getInstance().itemChanged(this.selected);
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
        final Bounds bounds = Rotation.computeBounds(this.selected, this.getModeName(), this.isInteractive());
        if (bounds == null) {
            return;
        }
        final Vec3f f = bounds.getUpVector();
        final Matrix2 transform = this.canvas.computeLookAt(eye, null, target, null, new Vector3(f), this.selected.getContext());
        if (transform == null) {
            return;
        }
        this.canvas.setViewTransform(transform, null, false);
    }

    public void frameSelection() {
        if (this.selected == null) {
            return;
        }
        final Bounds bounds = Rotation.computeBounds(this.selected, this.getModeName(), this.isInteractive());
        if (bounds == null) {
            return;
        }
        final Point3f center = bounds.getCenter();
        final Vec3f f = bounds.getFacing();
        final Point3 localEye = new Point3(center);
        final Point3 target = Project3.toWorld(center, this.selected.getContext());
        final Point3 eye = Project3.toWorld(localEye, this.selected.getContext());
        final Vector3 e = Project3.toWorld(f, this.selected.getContext());
        eye.x += 10.0 * e.x;
        eye.y += 10.0 * e.y;
        eye.z += 10.0 * e.z;
        this.moveCamera(eye, new Point3(target));
    }

    @Override
    public void onModelChanged(final ModelEvent2 modelEvent2) {
    }

    @Override
    public ItemNode pick(final int x, final int y, final PickOptions options, final boolean shiftDown, final boolean controlDown, final int clickCount, final boolean dragging) {
        final Rotation rotation = new Rotation(this.canvas);
        if (!rotation.canPick()) {
            return null;
        }
        final AngleRange angleRange = new AngleRange(x, y);
        if (this.model == null) {
            return null;
        }
        if (this.selected == null) {
            return null;
        }
        final Item result = this.model.pickAt(this.getViewPanel(), x, y);
        if (!((result != null) ? result.getBoolean(strings[14], false) : false)) {
            return null;
        }
        Point3 point = (Point3) result.get(strings[2]);
        Project3.toWorld(point, this.selected.getContext());
        return new ItemNode(new Candidate(point));
    }

    @Override
    protected void onDisplayed() {
        super.onDisplayed();
        SwingUtilities.invokeLater(new Runnable2(this));
    }

    @Override
    public void onStateChange(final TreeEventData event) {
        final TreeEventType type = event.getEventType();
        switch (type) {
            case SELECTION_CHANGED: {
                final ClassInfo unwrap = CollectionUtils.unwrap(event.getSelection());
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
        final Item2 item = changeEvent.getItem();
        if (this.selected != item) {
            return;
        }
        final Metadata phase = changeEvent.getPhase();
        switch (phase) {
            case DETECTION_FINISHED: {
                model.rebuild(selected, getModeName(), isAutoFit(), isFlipped(), isShowHidden(), isInteractive());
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
        String encoded = "";
        int encodedLength = "".length();
        char current = '\u0011';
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
            encoded = "";
            encodedLength = "".length();
            current = '\u0011';
            pos = -1;
            key = 66;
            secondPart = true;
        }
        strings = decoded;
        DEFAULT_MODE_NAME = strings[18];
        DEFAULT_TITLE = strings[1];
    }
}
