package unnamed;

import annotations.Annotation;
import annotations.NotNull;
import annotations.Nullable2;

import geometry.AngleRange;
import geometry.ImperialUnits;
import geometry.Matrix2;
import geometry.Point3;
import geometry.Vec3;
import geometry.Vec3f;
import geometry.Vector3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.io.FilenameUtils;
import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.ShaderAttributeValue;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.utils.geometry.GeometryInfo;
import org.jogamp.java3d.utils.geometry.NormalGenerator;
import org.jogamp.java3d.utils.geometry.Stripifier;
import org.jogamp.java3d.utils.geometry.Triangulator;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PovPanel extends CommandSource implements ActionListener, PlayerEventListener {

    private static final int MAX_LABEL_HEIGHT = 1000;

    private static final int DEFAULT_DIMENSION = 200;

    private static final long serialVersionUID = 1L;

    public static final String TYPE_NAME;

    public static final String PANEL_NAME;
    public static final String PANEL_KEY;

    /** Listener handle registered on the displayed locator. */
    LocatorListener locatorListener = LocatorListener.of(this);

    private static final ArrayList<PovPanel> instances;

    private static final long refreshDelayNs = 150_000_000L;

    private static PovPanel activePanel;

    protected ImagePanel mapLabel = null;

    private final List<HistoryEntry> history = new ArrayList<>();

    private int historyIndex = 0;

    private SceneView renderer = null;

    private PanoramaController controller = null;

    private boolean interactive = true;

    private boolean autoCenter = false;

    private double fieldOfView = 135.0;

    private String title = "";

    /* Viewer state. */

    private Entity currentLocator;

    protected boolean ready;

    private int pendingIndex = 0;

    private Runnable refreshTask = this::doRefresh;

    private boolean refreshScheduled;

    private boolean pendingReposition;

    private ViewMode2 viewMode;

    /** Decoded string table. */
    private static final String[] strings;

    static {
        final String[] decoded = new String[76];
        int decodeIndex = 0;
        String encodeString = "^7\u001A|#:+@\u0006]1\u0007r;6$`7Iy6*!\\x\u000E|!6*\u000E>\u0006gw',Kx\u0019z>=0\u000E7\u000F5!:!Y\u0004@7\u0007p\u000F~9\u0007z%2)Ox\u0000x64!] \\=\u001A:>0+@+F{6%-I9\u001D|8=k]6\u0008e\u0008<*\u0000(\u0007r\u0004^9\u001D} \\=\u001A:>0+@+F{6%-I9\u001D|8=kC7\rp\u0008a \u0000(\u0007r\u0005^9\u0007p;\t^7\u001F;;2=K*\u0004Z!\u0019p\u0007^*\u000Cc>638m0\u0008{0:*Ix\u001D}2s7^=\u000Cqw:7\u000E6\u0006aw 1^(\u0006g#6 \u000E1\u00075#;!\u000E(\u0006|9'dA>Ic>63\rX1\u000Cb3:6K;\u001D|8=!\\=\u001A:>0+@+F{6%-I9\u001D|8=k]6\u0008e\u0008<\"Hv\u0019{0\rX1\u000Cb3:6K;\u001D|8=\u0005Z1\u001Dy2\u0008^7\u001F;:< K\u001Ea(\u000C{27dUi\u00145650K*Ing.dG6Ine.dC+\u0004B7\n~\u0007},\u0008a><*\u0004Z!\u0019p\u0006\u00120\u001Dx;m\u001Cm9\u0007{8'dA(\u000C{w',Kx\u001Aa6'-A6Ing.j+c=\u0004z%*dG+Iy8$~\u000E>\u001Bp2:*Ix\u0004p:<6WvcE;6%]=Ib6:0\u0000\u0003H7\u001F\u0007\u0012w\u0001a:?z\u0003^6\u000E\u0008^7\u001A|#:+@\u0005\\9\u0007r2\u0005\\9\u0007r2\u0006m=\u0007a2!\u000B^7\u001F;8&0B1\u0007p\u0003^7\u001F\u0018m9\u0007{8'dB7\u0008qw',Kx\u0004t's-M7\u0007\u0004H1\u0005y\u0005H7\u001Bv2\u0003D(\u000E\u0004@7\u0007p\u0007],\u0008a><*";
        int encodeLength = encodeString.length();
        char partLength = '\u0008';
        int encodeIndex = -1;
        int key = 32;
        boolean lastPart = false;
        while (true) {
            encodeIndex++;
            final char[] chars = encodeString.substring(encodeIndex, encodeIndex + partLength).toCharArray();
            int index = 0;
            do {
                final int mask;
                switch (index % 7) {
                    case 0:
                        mask = 14;
                        break;
                    case 1:
                        mask = 120;
                        break;
                    case 2:
                        mask = 73;
                        break;
                    case 3:
                        mask = 53;
                        break;
                    case 4:
                        mask = 119;
                        break;
                    case 5:
                        mask = 115;
                        break;
                    default:
                        mask = 100;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[decodeIndex++] = new String(chars).intern();
            if ((encodeIndex += partLength) < encodeLength) {
                partLength = encodeString.charAt(encodeIndex);
                continue;
            }
            if (lastPart) {
                break;
            }
            /* Switch to the second encoded block. */
            encodeString = "H\u0011)Q\u0000\u001F\u000Fl]8X\u0017V\u0012\u007F\u001C8Y\u001D\u0018Ad\u001Bl\u0015\u0001\u0004a\r)W\u0004g\u0018-V\u001E.\u000Ev\u0010\u0001\u0002\u0000\u007F\u0014#^RS\u0012+\u0014?\u0010\u0013\u001A\u0013n\u001C(IR\u0019\u0011n\u0013\u0004e\u0012\"U\u0002b\u0019\u0004\u007F\u0014*V\u0007x\t-D\u001B\u0019\u000F\u0016X\t-D\u001B\u0019\u000F+\u0015-CR\u0018\u000E+\u001E#^\u0006\u0013\u0019\u007F\u0008{\u0012?Y\u0006\u001F\u000Ee\u0006F\u0018!_\u0000\u000F\u0008{\u0012:\u001E\u001F\u0013\u000F~\u0004d\r)^\u0016X\t-D\u001B\u0019\u000F+\u0015-CR\u0018\u000E+\r>_\u0018\u0013\u0002\u007F\u0007g\u0012/Q\u0006\u0019\u0013\u0007{\u0012:\u001E\u0014\u0019\u0017 y\u0018?\u001F\u001B\u0015\u000Ee\u000Ec^\u0013\u0000\u0008l\u001C8Y\u001D\u0018Nf\u0012(U-D\u0005%\r\"W\u0003{\u0012:\u0006o\u00129R\u001E\u0013\u0004e\u0012#@\u00047\u001F>\u000E\u0004i\u001C?U\u0019H\u0012\"D\u0017\u000E\u0015+\u0015-CR\u0018\u000E+\u000E/U\u001C\u0013Am\u0014 U\u0004d\r)^\u000BpM1\u0010\tG\u001C+\u0006~M\u0003\u007F\u0014*\u0007x\t-D\u001B\u0019\u000F\u0007g\u0012/Q\u0006\u0019\u0013\t{\u0012:\u001E\u001E\u0017\u0018n\u000F\u000C{\u0012:\u001E\u0016\u001F\u0012\u007F\u001C\"S\u0017\r[\u0012%^\u0006V\u000Em]:Y\u0017\u0001\u0005{\u001C\"U\u001E\u0006h\u0011#C\u0017\u0012\u0003m\u0012:\u001CH\u001C\"^\u001D\u0002Ah\u0011)Q\u0000V\u0015c\u0018lS\u001D\u0018\u0015n\u00058\u0010\u001D\u0010A\u0001\u0001";
            encodeLength = encodeString.length();
            partLength = '\u001A';
            encodeIndex = -1;
            key = 5;
            lastPart = true;
        }
        strings = decoded;
        TYPE_NAME = strings[33];
        PANEL_KEY = strings[58];
        PANEL_NAME = strings[70];

        instances = new ArrayList<>();
    }

    @Override
    @Annotation
    public String getTypeName() {
        return PanelKind.POV.name();
    }


    public boolean matchesLocator(final Entity locator) {
        return locator.hasListener(this.locatorListener);
    }

    /**
     * Gets the active panel, or else the first open panel, or else the first panel.
     *
     * @return The active panel.
     */
    public static PovPanel getActive() {

        if (PovPanel.activePanel != null) {
            return PovPanel.activePanel;
        }

        for (final PovPanel panel : PovPanel.instances) {
            if (panel.isOpen()) {
                return panel;
            }
        }

        if (PovPanel.instances.size() > 0) {
            return PovPanel.instances.get(0);
        }
        return null;
    }

    public List<HistoryEntry> getHistory() {
        return this.history;
    }

    public int getHistoryIndex() {
        return this.historyIndex;
    }

    public void replaceHistoryEntry(final int index, final HistoryEntry entry, final HistoryEntry newEntry) {
        if (this.historyIndex != index || newEntry.equivalentTo(entry)) {
            return;
        }

        while (true) {
            if (this.history.size() > index + 1 && this.history.size() > 0) {
                this.history.remove(this.history.size() - 1);
            } else {
                this.historyIndex = this.history.size();
                this.history.add(newEntry);
                break;
            }
        }
    }

    public void showEntry(final HistoryEntry entry, final LayerType layer, final PanoramaController options,
        final Transition transition) {
        final Entity locator = entry.getEntity();

        if (transition != null) {
            new Transition(this, TransitionKind.FADE_IN, 200, true);
            transition.start();
        }

        final Entity oldLocator = this.currentLocator;
        /* Set new locator */
        if (oldLocator != null && oldLocator != locator) {
            oldLocator.removeListener(this.locatorListener);
            Entity sub = oldLocator.getSecondary();
            if (sub != null) {
                sub.removeListener(this.locatorListener);
            }
        }
        if (locator != null) {
            locator.addListener(this.locatorListener);
            if (locator.isDirty() && !locator.isBusy() && locator.getImage() != null) {
                /* the station's projected images are out of date: project what the view can see, in the background */
                final float near = (float) getCanvas().getView().getFrontClipDistance();
                final float far = (float) getCanvas().getView().getBackClipDistance();
                getExecutor().submit(() -> locator.project(near, far, ProgressReporter.toLog()));
            }
            focusLocator(locator, entry.getPosition(), entry.getRange());
            options.updateView(getCanvas(), true);

            selectLocator(
                locator.getDetail()
            );

            final HistoryEntry currentEntry = currentEntry();
            replaceHistoryEntry(this.historyIndex, currentEntry, entry);
        }

        this.currentLocator = locator;
        this.controller = options;
        this.renderer.load(locator, this.getTitle(), this.isAutoCenter(), layer);

        moveToZero();
        this.updateLocatorBounds();
        this.updateSelectionState();

        onLocatorTransition(oldLocator, locator);
        getRenderState().changed = true;

        setSceneReady(true);
        setImageReady(options.isImageReady());
        fireEvent(InputEventType.EVT_TYPE_IMAGE_OK);

        Application.forEach(h -> {
            h.notifyLocatorChanged(this, oldLocator, locator);
            h.dispatch(EventType.AFTER_CHANGE_LOCATOR_IN_CURRENT_WINDOW, this);
        });

        canvas.setPaused(false);
        scheduleRefresh();
        warnIfLowMemory();
    }

    /**
     * Requests selection of the given item on the open plan panel.
     *
     * @param item
     *            The item to select.
     *
     * @return true if the item was selected, otherwise false.
     */
    public boolean selectLocator(@Nullable2 final DetailItem item) {

        if (this.app == null) {
            return false;
        }

        final Document2 pl = this.app.getPlanPanel();

        if (item != null && !(DisplaySettings.getInstance().getFontSize() <= 0.0F) && pl != null && pl.isOpen()) {
            return this.app.select(item, false, false);
        }

        return false;
    }

    private HistoryEntry currentEntry() {
        HistoryEntry entry = null;

        if (this.history.size() > this.historyIndex && historyIndex >= 0) {
            entry = history.get(historyIndex);
        }

        return entry;
    }

    @Deprecated
    private void warnIfLowMemory() {
        if (this.app == null) {
            return;
        }
        final long maxMem = Runtime.getRuntime().maxMemory();
        final long totalMem = Runtime.getRuntime().totalMemory();
        final long freeMem = Runtime.getRuntime().freeMemory();

        if ((totalMem / (double) maxMem) <= 0.80 || freeMem >= totalMem * 0.2) {
            return;
        }
        final JFrame screen = this.app.getFrame();
        final JDialog dialog = new JDialog(screen, strings[50], false);
        final JLabel label =
            new JLabel(strings[22] + Messages2.getMessage(strings[24], new Object[0]).replaceAll(strings[75], strings[60]) + strings[26]);

        final JPanel panel = new JPanel(new FlowLayout());

        panel.add(label);
        dialog.add(panel);
        label.setMaximumSize(new Dimension(400, MAX_LABEL_HEIGHT));
        panel.setMaximumSize(new Dimension(400, MAX_LABEL_HEIGHT));
        dialog.setLocationRelativeTo(this.app.getFrame());
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.setUndecorated(true);
        dialog.pack();
        dialog.setVisible(true);
        System.gc();
        dialog.setVisible(false);
        dialog.dispose();
    }

    public boolean remapHistory(final ContextData copyToContext) {
        final List<HistoryEntry> copy = new ArrayList<>();
        int newIndex = 0;
        int offset = -1;
        final int oldIndex;
        synchronized (this.history) {
            copy.addAll(this.history);
            oldIndex = this.historyIndex;
            newIndex = oldIndex;
        }

        final List<HistoryEntry> newEntries = new ArrayList<>();

        if (copyToContext != null) {
            offset = 0;
            for (final var entry : copy) {
                final Entity entity = entry.getEntity();
                final Entity group = entry.getEntity().getParent();
                final Entity source = group == null ? entity : group;

                final boolean isGroup = entity.isGroup();
                final Entity parentEntry = source != null ? copyToContext.findByName(source.getName()) : null;
                final Entity childEntry = copyToContext.findByKey(entity.getKey());

                Entity newLocator = childEntry;
                if (newLocator == null && parentEntry != null) {
                    newLocator = parentEntry;
                    if (isGroup) {
                        newLocator = newLocator.getTarget();
                    }
                }

                if (newLocator != null) {
                    HistoryEntry newEntry = new HistoryEntry(
                        this, newLocator, entry.getRange(), entry.getLayer());
                    newEntries.add(newEntry);

                } else {
                    if (newIndex > 0) {
                        if (offset <= oldIndex) {
                            newIndex--;
                        }
                    }
                }

                offset++;
            }
        } else {
            newIndex = 0;
        }

        synchronized (this.history) {
            if (newEntries.isEmpty() || this.historyIndex != oldIndex || newIndex >= newEntries.size()) {
                return false;
            }
            this.history.clear();
            this.history.addAll(newEntries);
            this.historyIndex = newIndex;
        }
        return true;
    }

    /**
     * Gets whether this panel can receive an object to be posted to it.
     *
     * @return false if the panel is selected and not dimmed, otherwise true
     */
    public boolean isReadyForInput() {
        return !(this.isSelected() && !this.isDimmed());
    }

    @Override
    public boolean canShow() {
        if (!super.canShow())
            return false;

        if (this.getLocator() == null || this.getLocator().isGroup())
            return false;

        final Project3 project = this.getLocator().getProject();

        if (project == null) {
            Log.logger.error(strings[53]);
            return false;
        }

        if (project.getImage(true) == null) {
            return false;
        }

        return true;
    }

    /**
     * Gets whether this panel acceptable for a source panel.
     *
     * @param src The source panel.
     *
     * @return True if the source panel can be accepted.
     */
    @Override
    public boolean canAccept(@Nullable2 final CommandSource src) {
        if (src == null) {
            return false;
        }

        switch (src.getViewMode()) {
            case POV:
                return src != this;

            case TOP_VIEW:
                return isLayerAccepted(src.getBuilding());

            case VIEW3D:
                return false;

            default:
                return false;
        }

    }

    private boolean isLayerAccepted(@Nullable2 final Building layer) {
        if (layer == null) {
            return false;
        }
        final Entity locator = this.getLocator();

        if (locator == null) {
            return false;
        }

        return App2.getInstance().isInBuilding(layer, locator);
    }

    @Override
    public BranchGroup buildScene(final CommandSource source, final BranchGroup modelTree) {

        if (source instanceof Document2) {
            final Document2 plan3d = (Document2) source;
            return createLocatorShapes(plan3d, modelTree);
        }
        if (source instanceof PovPanel || source instanceof Viewer3DPanel) {
            return createViewGroup(modelTree);
        }
        return null;
    }

    /**
     * Builds a group that describes the map representing the viewpoint on a 3d panel.
     *
     * @param modelTree
     *            The model tree (not used).
     * @return The new view group (non-live).
     */
    public BranchGroup createViewGroup(final BranchGroup modelTree) {

        final SceneBuilder builder = this.app.getSceneBuilder();
        if (this.currentLocator == null || !this.displayEnabled || !this.isMapEnabled() || this.currentLocator.isGroup()) {
            return null;
        }

        if (!this.app.isPlanVisible() && !this.app.is3DVisible()) {
            return null;
        }

        final Point3 sketchOffset = this.state.options.offset;
        if (!this.state.options.visible) {
            return null;
        }
        final BranchGroup sub = builder.buildMarker(this.getHighlightColor(), this.getCanvas().getViewTransform(null), sketchOffset);
        sub.setCapability(BranchGroup.ALLOW_DETACH);
        return sub;
    }

    /**
     * Builds a group that describes the outline that shows the view of this pano panel.
     *
     * @param plan The plan panel the outline is shown on.
     * @param modelTree The model tree (not used).
     * @return The outline group, or null if nothing is to be shown.
     */
    public BranchGroup createLocatorShapes(final Document2 plan, final BranchGroup modelTree) {
        if (!this.isVisible() || this.getLocator() == null || isSceneLoading()) {
            return null;
        }

        final DisplaySettings ps = plan.getDisplaySettings();
        if (ps == null) {
            return null;
        }

        if (!ps.getDrawOutline() && !ps.getFlipAxis()) {
            return null;
        }

        Entity locator = this.getLocator();
        if (locator.getParent() != null) {
            locator = locator.getParent();
        }

        DetailItem item = locator.getDetail();
        if (!this.canAccept(plan)) {
            return null;
        }

        double distance = this.app.getSettings().getDouble(strings[69], 25.0);

        if (ps.getMargin() != -1) {
            distance = ps.getMargin();
        }

        if (item == null && locator.getParent() != null) {
            item = locator.getParent().getDetail();
        }

        if (item == null) {
            return null;
        }

        final PickableLeaf object = item.getLeaf();
        SelectionState highlight = SelectionState.UNSELECTED;

        if (object.isSelected()) {
            highlight = SelectionState.SELECTED;
        } else if (object.isHovered()) {
            highlight = SelectionState.HOVERED;
        }
        final Vec3f normal = Geometry2.getUpVector();
        final int viewWidth = this.getCanvas().getWidth();
        final int viewHeight = this.getCanvas().getHeight();

        if (viewWidth == 0 || viewHeight == 0) {
            return null;
        }
        /* Create group due we're pickable. */
        final BranchGroup group = new BranchGroup();
        group.setCapability(BranchGroup.ALLOW_DETACH);
        /* Fetch view cone measures from application. */
        final Vector3 view = new Vector3();
        final Point3 origin = new Point3();
        final Vector3 upVec = new Vector3();
        this.getCanvas().getCameraVectors(view, origin, upVec, null);

        double fovY = this.getCanvas().getFieldOfView();
        /* Scale horizontal orientation to have same representation in size as in application pov panel. */
        final double deltaX = distance * Math.sin((float) (0.5 * fovY)) / ((double) viewWidth / (double) viewHeight);
        /* Compute local rotation side. */
        final Vector3 side = Geometry2.cross(new Vec3f(upVec), view);

        final Bounds bounds = new Bounds();
        bounds.setOrigin(new Point3(origin.x, origin.y + 100.0, origin.z));
        bounds.setDirection(side, upVec, false, false);

        final Matrix2 matrix = bounds.getMatrix();
        /* Used to rotate stuff upon pov direction. */
        final TransformGroup sti = new TransformGroup();
        sti.setTransform(new Transform3D(matrix));
        sti.setUserData(this);
        group.setPickable(true);
        group.setUserData(this);
        group.addChild(sti);

        final Color color = this.getHighlightColor();

        final Appearance bg = Condition.createAppearance(highlight, strings[35], "", null, color, plan.getCanvas(), true);
        final Appearance fg = Condition.createAppearance(highlight, "", "", null, color, plan.getCanvas(), false);

        final String shapeMode = this.app.getSettings().getString(strings[32], strings[1]);

        if (shapeMode.equals(strings[58])) {
            final Vector3 vector = new Vector3(0.0, deltaX, distance);
            vector.normalize();
            final Vector3 cross = Geometry2.perpendicular(normal, vector);
            final Vector3 vector2 = new Vector3(0.0, -deltaX, distance);
            vector.normalize();
            final Vector3 cross2 = Geometry2.perpendicular(normal, vector2);
            final ImperialUnits[] mesh1 =
                ShapeBuilder.buildStrip(new ImperialUnits(), true, new Vec3f(vector), new Vec3f(cross),
                    (float) (0.5 * fovY), (float) distance, 180);
            final ImperialUnits[] mesh2 =
                ShapeBuilder.buildStrip(new ImperialUnits(), true, new Vec3f(vector2), new Vec3f(cross2),
                    (float) (0.5 * fovY), (float) distance, 180);
            if (mesh2 == null || mesh1 == null) {
                return null;
            }
            final Shape3D sub1 = new Shape3D();
            final GeometryInfo info = new GeometryInfo(GeometryInfo.POLYGON_ARRAY);
            info.setCoordinates(mesh1);
            info.setStripCounts(new int[] { mesh1.length });
            new Triangulator().triangulate(info);
            new NormalGenerator().generateNormals(info);
            new Stripifier().stripify(info);
            sub1.addGeometry(info.getGeometryArray());
            sub1.setAppearance(bg);

            final Shape3D sub2 =
                new Shape3D(ShapeFactory.createLine(mesh1, true, new Vec3(color), 0.0f));
            sub2.setAppearance(fg);
            final Shape3D sub3 = new Shape3D();
            final GeometryInfo info2 = new GeometryInfo(GeometryInfo.POLYGON_ARRAY);
            info2.setCoordinates(mesh2);
            info2.setStripCounts(new int[] { mesh2.length });
            new Triangulator().triangulate(info2);
            new NormalGenerator().generateNormals(info2);
            new Stripifier().stripify(info2);
            sub3.addGeometry(info2.getGeometryArray());
            sub3.setAppearance(bg);

            final Shape3D sub4 =
                new Shape3D(ShapeFactory.createLine(mesh2, true, new Vec3(color), 0.0f));
            sub4.setAppearance(fg);
            final Shape3D sub5 = new Shape3D();
            final GeometryInfo info3 = new GeometryInfo(GeometryInfo.POLYGON_ARRAY);
            final ImperialUnits[] mesh3 =
                new ImperialUnits[] { mesh1[mesh1.length - 1], mesh2[0], mesh1[0] };
            info3.setCoordinates(mesh3);
            info3.setStripCounts(new int[] { mesh3.length });
            sub5.addGeometry(info3.getGeometryArray());
            sub5.setAppearance(bg);

            final Shape3D sub6 =
                new Shape3D(ShapeFactory.createLine(mesh3, true, new Vec3(color), 0.0f));
            sub6.setAppearance(fg);
            final Shape3D sub7 = new Shape3D();
            final GeometryInfo info4 = new GeometryInfo(GeometryInfo.POLYGON_ARRAY);
            final ImperialUnits[] mesh4 =
                new ImperialUnits[] { mesh1[mesh1.length - 1], mesh1[mesh1.length - 2],
                    mesh2[mesh2.length - 2] };
            info4.setCoordinates(mesh4);
            info4.setStripCounts(new int[] { mesh4.length });
            sub7.addGeometry(info4.getGeometryArray());
            sub7.setAppearance(bg);

            final Shape3D sub8 =
                new Shape3D(ShapeFactory.createLine(mesh4, true, new Vec3(color), 0.0f));
            sub8.setAppearance(fg);

            sti.addChild(sub1);
            sti.addChild(sub2);
            sti.addChild(sub3);
            sti.addChild(sub4);
            sti.addChild(sub5);
            sti.addChild(sub6);
            sti.addChild(sub7);
            sti.addChild(sub8);
        } else {
            final Vector3 vector = new Vector3(0.0, 0.0, distance);
            vector.normalize();
            final Vector3 cross = Geometry2.perpendicular(normal, vector);
            final ImperialUnits[] mesh =
                ShapeBuilder.buildStrip(new ImperialUnits(), true, new Vec3f(vector), new Vec3f(cross), (float) (0.5 * fovY),
                    (float) distance, 180);

            if (mesh == null) {
                return null;
            }

            final Shape3D sub9 = new Shape3D();
            final GeometryInfo info5 = new GeometryInfo(GeometryInfo.POLYGON_ARRAY);
            info5.setCoordinates(mesh);
            info5.setStripCounts(new int[] { mesh.length });
            new Triangulator().triangulate(info5);
            new NormalGenerator().generateNormals(info5);
            new Stripifier().stripify(info5);
            sub9.addGeometry(info5.getGeometryArray());
            sub9.setAppearance(bg);

            final Shape3D sub10 = new Shape3D(ShapeFactory.createLine(mesh, true, new Vec3(color), 0.0f));
            sub10.setAppearance(fg);
            sti.addChild(sub9);
        }

        if (this.displayEnabled && this.isMapEnabled() && !this.currentLocator.isGroup()) {

            final SceneBuilder builder = this.app.getSceneBuilder();
            final Point3 sketchOffset = this.state.options.offset;
            if (this.state.options.visible) {
                final BranchGroup sub = builder.buildMarker(color, this.getCanvas().getViewTransform(null), sketchOffset);
                group.addChild(sub);
            }
        }

        return group;
    }

    public void moveToZero() {
        if (this.controller == null) {
            return;
        }
        this.controller.reset();
    }

    public boolean isInteractive() {
        return this.interactive;
    }

    public void setInteractive(final boolean interactive) {
        this.interactive = interactive;
        this.getCanvas().setInteractive(interactive);
        this.getCanvas().updateCursor();
        this.scheduleRefresh();
    }

    public boolean isAnimating() {
        return this.controller != null ? this.controller.isAnimating() : PanoramaController.animatingByDefault;
    }

    /** Sets whether the view keeps drawing while a station is shown (animated previews). */
    public void setAnimating(final boolean animating) {
        this.stateTracker.animating = animating;
        this.scheduleRefresh();
    }

    /** The panel's dock was hidden: the canvas stops drawing until a station is opened again. */
    public void onHide() {
        this.canvas.setPaused(true);
    }

    public void setSmoothing(final boolean smoothPictures) {
        if (this.controller != null) {
            this.controller.setSmoothing(smoothPictures);
        }
        this.getSceneSettings().options.noSmoothing = !smoothPictures;

    }

    public ShaderAttributeValue getShaderAttribute(final String name) {
        return null;
    }

    public boolean isAutoCenter() {
        return this.autoCenter;
    }

    public void setAutoCenter(final boolean autoCenter) {
        this.autoCenter = autoCenter;
    }

    public double getFieldOfView() {
        return this.fieldOfView;
    }

    public void setReady(final boolean ready) {
        this.ready = ready;
    }

    /**
     * Gets whether the panel is ready.
     *
     * @return True if the panel is ready.
     */
    public boolean isReady() {
        return this.ready;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    /**
     * Sets the layer to be shown and reopens the current locator with it.
     * 
     * @param layerType Type of layer.
     * @param mark Whether to apply the layer even if it is already set.
     * @param resetOutOfRange Whether to only store the layer without reopening.
     */
    public void setLocator(final LayerType layerType, final boolean mark, final boolean resetOutOfRange) {

        if (layerType == null) {
            Log.logger.error(strings[2]);
            return;
        }

        if (!mark && this.getLayerType() != null && this.getLayerType().equals(layerType)) {
            return;
        }

        this.layerType = layerType;

        if (resetOutOfRange) {
            return;
        }

        if (this.isDimmed() && layerType.getColorMode() == ColorMode.GRAY) {
            return;
        }

        synchronized (this) {
            if (this.controller != null) {
                this.stateTracker.animating = this.controller.isAnimating();
            }
        }

        final boolean changeLocator = this.currentLocator != null ? !this.currentLocator.matches(layerType, false) : true;

        this.openLocator(this.currentLocator, null, null, changeLocator, Double.valueOf(this.getCanvas().getFieldOfView()),
            layerType, null, true);
    }

    private void updateSelectionState() {
        this.getLocator().setHighlighted(false);
        final Patcher patcher = Patcher.getInstance();

        if (!patcher.isEnabled()) {
            return;
        }
        final Context context = App2.findAncestor(this.currentLocator, Context.class);

        if (context == null) {
            Log.logger.error(strings[48]);
            return;
        }

        final SceneFile sceneFile = context.getSceneFile();

        if (sceneFile == null) {
            Log.logger.error(strings[62]);
            return;
        }

        patcher.apply(this, Application.valueOrDefault(Application::isSimulated, false) && sceneFile.isLoaded());
    }

    public void setSpeed(final double speed) {
        if (!Application.debugEnabled) {
            return;
        }
        Log.logger.warn(strings[12]);
    }

    /**
     * Creates a PovPanel panel instance.
     *
     * @param locator
     *            The locator to open.
     * @param app
     *            Application to which the panel is to be associated.
     * @param loadPartial
     *            Flag passed to the scene view.
     * @param starting
     *            Flag passed to the base panel.
     */
    public PovPanel(final Entity locator, final Application app, final boolean loadPartial, final boolean starting) {
        super(app, starting, true, ViewMode.POV);
        this.mapLabel = new ImagePanel(null);
        this.add(this.mapLabel);
        this.getCanvas().setToolbarVisible(false);
        this.getCanvas().getNavigator().setLocked(true);
        this.viewMode = ViewMode2.DEFAULT;

        final Item settings = app == null ? null : app.getSettings();

        if (settings != null) {
            this.viewMode = parseMode((String) settings.getValue(strings[17]));
            this.fieldOfView = (Double) settings.getValue(strings[55]);
            if (settings.containsKey(strings[9])) {
                this.layerType = ((Double) settings.getValue(strings[68])) == 0.0 ? LayerType.PRIMARY : LayerType.SECONDARY;
            }
        }

        this.getCanvas().setPanoramic(true);
        this.getCanvas().setInteractive(this.interactive); // a drag turns the view, the wheel widens it

        this.setDraggable(false);
        this.getCanvas().setFixedCenter(true);
        this.setActiveFlag(true);
        this.setReadyFlag(true);
        this.setPovFlag(true);
        this.addViewEvent(ViewEventType.CHANGE_CAMERA_FIELD_OF_VIEW);
        this.getCanvas().setShowGrid(false);
        this.getCanvas().setSmoothZoom(true);
        this.getCanvas().setBackgroundStyle(AppearanceStyles.blackColor);

        this.setLayout(new BorderLayout());

        this.add(strings[31], this.getCanvas());

        this.renderer = new SceneView(locator, this.layerType, this.title, loadPartial);
        this.getCanvas().setSceneView(this.renderer);
        this.getCanvas().setTransform(this.renderer.getTransform(),
            locator != null ? locator.getContext() : null,
            false);

        this.setPickTarget((PickableLeaf) null);

        if (this.getLocator() != null) {
            final Point3 focus = new Point3(this.getLocator().getPosition());
            this.getCanvas().lookAt(focus, this.getLocator().getContext());
        }

        /* Set label image */
        try {
            final PovPanel panel = this;
            this.mapLabel.setIconUrl(ResourceLocator.findResource(strings[7]));
            this.mapLabel.addMouseListener(new MapLabelMouseAdapter(this, panel, app));
        } catch (final Exception e) {
            Log.logger.error(strings[34]);
            Log.logger.error(Log.describe(e));
        }

        this.setResolution(Resolution.SCAN, Application.scanEnabled, false);
        this.setResolution(Resolution.UHD, Application.uhdEnabled, false);
        this.setResolution(Resolution.SCANUHD, Application.scanEnabled || Application.uhdEnabled, false);
        this.getCanvas().setShowCompass(false);
        this.getCanvas().initCamera();


        if (getViewerPanel() != null) {
            final Entity shown = this.getCanvas().getSceneView().getLocator();

            if (shown != null && app != null) {
                DetailItem item = shown.getDetail();

                if (item != null) {
                    this.getViewerPanel().setBounds(this.origin.x, this.origin.y, PovPanel.DEFAULT_DIMENSION, PovPanel.DEFAULT_DIMENSION);
                    this.getViewerPanel().setBuilding(item.getBuilding());
                    this.getViewerPanel().focus(shown.getPosition(), shown.getContext(), 3f, 5f);
                    this.getViewerPanel().focusBuilding(item.getBuilding());
                }
            }

            if (this.getWidth() < 500 || this.getHeight() < 500) {
                // disable viewerPanel
                this.getViewerPanel().setVisible(false);
            } else {
                this.getViewerPanel().setVisible(true);
            }
        }

        PovPanel.instances.add(this);
        this.getCanvas().addRenderListener(this::handleRenderEvent);
        this.setNavigationMode(NavigationMode.STATIONNARY);
        this.finishInit();
    }

    @Override
    protected boolean handleRenderEvent(final RenderEvent event) {
        if (this.controller != null && event == RenderEvent.PRE_RENDER) {
            this.controller.preRender();
        }

        if (!PanoramaController.postRenderEnabled || event != RenderEvent.POST_RENDER || this.controller == null) {
            return super.handleRenderEvent(event);
        }

        if (this.controller.updateView(this.getCanvas(), false) || super.handleRenderEvent(event)) {
            return true;
        }
        return false;
    }

    public void moveHistory(final int offset) {

        if (CollectionHelper.isEmpty(this.history))
            return;

        int ofs = this.historyIndex + offset;

        if (ofs < 0)
            ofs = 0;

        if (ofs >= this.history.size())
            ofs = this.history.size() - 1;

        HistoryEntry he = null;

        if (this.history.size() > ofs) {
            he = this.history.get(ofs);
        }

        if (he == null) {
            return;
        }
        final Item info = new Item();
        info.put(strings[8], this);
        info.put(strings[67], he.getEntity());
        info.put(strings[36], true);
        info.put(strings[49], he.getPosition());
        info.put(strings[30], he.getRange());

        final int oldIndex = this.historyIndex;
        this.historyIndex = ofs; // the station opened is the history's entry, not one more
        if (this.app.request(EventType.SET_POV_PANEL, info) == null) {
            this.historyIndex = oldIndex;
        }

    }

    public String[] getForwardHistory() {
        synchronized (this) {
            final int size = this.historyIndex > 0 ? this.historyIndex : 0;
            final String[] result = new String[size];
            for (int index = 0; index < size; index++) {
                final int histIndex = size - index - 1;
                result[index] = this.history.get(histIndex).getLabel();
            }
            return result;
        }

    }

    public String[] getBackHistory() {
        synchronized (this) {
            int count = this.history.size() - (this.historyIndex + 1);

            if (count <= 0) {
                count = 0;
            }

            final String[] result = new String[count];
            for (int index = 0; index < count; index++) {
                final int histIndex = this.historyIndex + index + 1;
                result[index] = this.history.get(histIndex).getLabel();
            }
            return result;
        }
    }

    public void removeHistoryOf(final Entity e) {
        boolean updated = false;
        for (int index = this.history.size() - 1; index >= 0; index--) {
            final HistoryEntry entry = this.history.get(index);

            if (entry.getEntity().isSameAs(e)) {
                if (this.historyIndex >= index) {
                    this.historyIndex--;
                }
                this.history.remove(index);
                updated = true;
            }

        }
        if (updated) {
            this.fireEvent(InputEventType.EVT_TYPE_HISTORY_CHANGE);
        }
    }

    public boolean isLocatorActive() {
        return this.isActiveFor(this.getLocator());
    }

    private boolean isActiveFor(final Entity locator) {
        if (locator != null && locator.isGroup()) {
            return SettingsManager.trackGroups;
        }
        return SettingsManager.trackLocators;
    }

    public void refreshMapIcon(final boolean showAsLocked) {
        if (this.mapLabel == null) {
            return;
        }

        URL url = null;

        if (showAsLocked) {
            url = ResourceLocator.findResource(strings[5]);
        } else if (this.isDimmed()) {
            url = ResourceLocator.findResource(strings[14]);
        } else {
            url = ResourceLocator.findResource(strings[56]);
        }


        if (this.mapLabel.getIconUrl() == url) {
            return;
        }
        this.mapLabel.setIconUrl(url);
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        final String cmd = e.getActionCommand();

        // This command is recognized but triggers no action.
        if (cmd.equals(strings[59])) {
            return;
        }

    }

    public Vector3 getOrientation() {

        Vector3 ret = new Vector3(0.0, 1.0, 0.0);

        if (this.getCanvas().getSceneView() == null || this.getCanvas().getSceneView().getLocator() == null) {
            return ret;
        }

        ret = this.getCanvas().getSceneView().getLocator().getUpVector();

        return ret;
    }

    @Override
    public void onDispose() {
        if (this.controller != null) {
            this.controller.dispose();
        }
        super.onDispose();
    }

    public boolean isPendingReposition() {
        return this.pendingReposition;
    }

    /**
     * Queue refreshing the locator.
     */
    @Override
    public void scheduleRefresh() {
        if (this.refreshScheduled) {
            return;
        }
        this.refreshScheduled = true;

        try {
            Scheduler.schedule(this.refreshTask, refreshDelayNs, 1000L);
        } finally {
            this.refreshScheduled = false;
        }
    }

    protected void doRefresh() {
        final boolean locked = !this.isSelected() || this.stateTracker != null && this.stateTracker.locked;
        this.refreshMapIcon(locked);

        final boolean shouldTrack =
            this.controller != null && this.stateTracker != null && !this.stateTracker.locked && SettingsManager.autoTrack
                && this.isLocatorActive();
        if (shouldTrack) {
            this.controller.track();
        }

        super.scheduleRefresh();
    }

    @Override
    public void setOpen(final boolean open) {

        if (!this.isVisible()) {
            return;
        }
        super.setOpened(open); // the mark the saved state and getActive read; the station is loaded below
        if (this.currentLocator != null) {
            this.currentLocator.removeListener(this.locatorListener);
        }

        if (open) {
            this.setLocator(this.getLayerType(), true, false);
        }

        if (this.controller != null) {
            this.controller.setLayer(this.getLayerType());
        }
    }

    @Override
    public void setOpened(final boolean showOrHide) {
        final boolean oldOpen = this.isOpen();

        super.setOpened(showOrHide);

        if (showOrHide && PovPanel.activePanel == null) {
            PovPanel.activePanel = this;
        }
        if (!showOrHide && PovPanel.activePanel == this) {
            PovPanel.activePanel = null;
        }
        this.fireEvent(showOrHide ? InputEventType.EVT_TYPE_OPEN : InputEventType.EVT_TYPE_CLOSE);
        if (!showOrHide && oldOpen) {
            this.openLocator(null, null, null, false, Double.valueOf(0.0), null, null, true);
        }
        if (showOrHide && !oldOpen) {
            this.openLocator(this.currentLocator, null, null, false, null, null, null, true);
        }
    }

    @Override
    public void onClose() {
        if (PovPanel.activePanel == this) {
            PovPanel.activePanel = null;
        }
        super.onClose();
    }

    public void loadState(final Element element, final AbstractProgressTask info) {
        if (element == null || this.app == null) {
            return;
        }

        this.loadBaseState(XmlUtils.getChild(element, strings[61]));
        final String plid = XmlUtils.getText(element, strings[66]);
        final String type = XmlUtils.getText(element, strings[10]);
        final double fov = Double.parseDouble(XmlUtils.getText(element, strings[25]));
        final String vcPos = XmlUtils.getText(element, strings[13]);
        final String[] coords = vcPos.split(" ");
        final double sourceX = -Double.parseDouble(coords[0].trim()); // x
        final double sourcey = Double.parseDouble(coords[2].trim()); // z
        final double sourcez = Double.parseDouble(coords[1].trim()); // y
        final String path = XmlUtils.getText(element, strings[6]);
        this.getCanvas().setFieldOfView(fov);

        if (this.controller != null) {
            this.controller.updateView(this.getCanvas(), true);
        }

        if (type.equals(strings[52])) {
            this.setOpened(true);

            if (plid != null && !plid.trim().equals("")) {

                if (path != null) {
                    this.setImageSource(path, false);
                }

                final Entity locator = App2.getInstance().findById(plid);

                this.autoCenter = false;

                if (locator != null && locator.isGroup()) {
                    this.autoCenter = true;
                }

                Point3 origin = null;

                if (locator != null) {
                    final Vector3 offset =
                        Projection.toWorld(new Vector3(sourceX, sourcey, sourcez), locator.getContext());
                    origin = Geometry2.offset(locator.getPosition(), offset);
                }

                this.openLocator(locator, origin, null, false, fov, null, null, true);

            }
            if (path != null) {
                this.setImageSource(path, true);
            }
        } else {
            this.setOpened(false);
        }
    }

    public void saveState(final Document doc, final Element parent) {
        final String[] strings = PovPanel.strings;
        final Element provElement = doc.createElement(strings[57]);
        parent.appendChild(provElement);

        final Entity locator = this.getCanvas().getSceneView().getLocator();

        Element sub = doc.createElement(strings[45]);
        sub.appendChild(doc.createTextNode(String.valueOf(this.instanceId)));
        provElement.appendChild(sub);

        if (this.getTitle() != null && !this.getTitle().equals("")) {
            sub = doc.createElement(strings[16]);
            sub.appendChild(doc.createTextNode(String.valueOf(this.getTitle())));
            provElement.appendChild(sub);
        }

        final String stationId = locator != null ? App2.getInstance().getId(locator) : "";
        sub = doc.createElement(strings[47]);
        sub.appendChild(doc.createTextNode(stationId));
        provElement.appendChild(sub);

        final String type = this.isOpen() ? strings[63] : strings[72];
        sub = doc.createElement(strings[21]);
        sub.appendChild(doc.createTextNode(type));
        provElement.appendChild(sub);

        final float fov = (float) (Math.round(this.getCanvas().getFieldOfView() * Math.pow(10, 3)) / Math.pow(10, 3));
        sub = doc.createElement(strings[73]);
        sub.appendChild(doc.createTextNode(Float.toString(fov)));
        provElement.appendChild(sub);

        /* Get the orientation of camera transform.. */
        final Vector3 offset = new Vector3();
        final Vector3 upVector = new Vector3();
        final Point3 position = new Point3();
        this.getCanvas().getCameraVectors(offset, position, upVector, null);

        float offsetX = Math.round(offset.x * 1000.0) / 1000.0F;
        float offsetY = Math.round(offset.y * 1000.0) / 1000.0F;
        float offsetZ = Math.round(offset.z * 1000.0) / 1000.0F;

        String vcpos = MessageFormat.format(strings[64], String.valueOf(-offsetX), String.valueOf(offsetZ), String.valueOf(offsetY));
        sub = doc.createElement(strings[15]);
        sub.appendChild(doc.createTextNode(vcpos));
        provElement.appendChild(sub);
    }

    public boolean isActionEnabled(final String action) {
        if (action.equals(strings[19]) && this.interactive) {
            return false;
        }
        return true;
    }

    @Override
    protected boolean refreshLocatorAsync(final boolean waitForFinish) {
        if (this.app == null) {
            final PickableLeaf obj =
                this.state != null ? this.state.pickedLeaf : null;

            if (obj != null) {
                this.openLocator(obj.getEntity(), null, null, true, Double.valueOf(this.getCanvas().getFieldOfView()),
                    this.getLayerType(), null, false);
                return true;
            }
            return false;

        } else if (SwingUtilities.isEventDispatchThread()) {
            this.getExecutor().submit(() -> super.refreshLocatorAsync(waitForFinish));
            return true;
        }
        return super.refreshLocatorAsync(waitForFinish);
    }

    @Override
    public void componentResized(final ComponentEvent event) {
        super.componentResized(event);

        if (this.mapLabel != null) {
            // adjust bounds of label
            this.mapLabel.setBounds(
                this.getWidth() - this.mapLabel.iconWidth - this.mapLabel.iconMargin, this.mapLabel.iconMargin,
                this.mapLabel.iconWidth, this.mapLabel.iconHeight);
        }

        if (this.controller != null) {
            this.controller.updateView(this.getCanvas(), true);
        }
    }

    public void onLoaded() {
    }

    private void markPendingReposition(final Entity locator) {
        final boolean pendingReposition = SettingsManager.deferReposition;

        if (pendingReposition) {
            this.pendingReposition = true;
            this.setContext(null);
            return;
        }

        this.pendingReposition = false;
        this.applyContext(null);
    }

    /**
     * Opens a PovPanel-viewer.
     *
     * @param locator The locator to open.
     * @param focus The location to focus.
     * @param projection The projection used to find the focus direction.
     * @param fade Whether to fade out the current image.
     * @param fov The field of view stored in the history entry.
     * @param layer Layer to open.
     * @param listener Not used.
     * @param force Whether to skip checking whether this locator is already loaded.
     */
    public void openLocator(final Entity locator, @Nullable2 Point3 focus, final Projection projection, final boolean fade,
        final Double fov, @Nullable2 LayerType layer, final Lifecycle listener, final boolean force) {

        final Entity oldLocator = this.currentLocator;

        if (locator == null) {
            this.clearLocator();
            return;
        }

        /*
         * Reload when forced or when no locator was shown yet.
         */
        boolean reload = force | oldLocator == null;
        /* Locator is a single station and we're in group focus mode? */
        final Entity newLocator = Entity.resolve(locator, layer == null ? this.isAutoCenter() : locator.isGroup() && LayerType.GROUPED.equals(layer));

        /* Reload when switching between group and single locator. */
        if (oldLocator != null) {
            reload |= oldLocator.isGroup() ^ newLocator.isGroup();
        }
        /* If no view type was specified, take old one. */
        LayerType targetLayer = layer == null ? this.layerType : layer;
        /* Let the locator's district adjust the layer. */
        if (newLocator != null && newLocator.getDistrict() != null) {
            targetLayer = newLocator.getDistrict().adjustLayer(targetLayer);
        }
        if (targetLayer == null) {
            showLoadError(newLocator);
            return;
        }

        HistoryEntry currentEntry = null;
        if (this.history.size() > this.historyIndex && historyIndex >= 0) {
            currentEntry = history.get(historyIndex);
        }
        /* Prepare new entry. */
        final HistoryEntry newEntry = new HistoryEntry(this, newLocator, fov, targetLayer);

        /* Check if locator already was loaded. */
        if (!reload && newEntry.equivalentTo(currentEntry)) {

            final String message = String.format(PovPanel.strings[43], this.getPanelName(),
                newLocator != null ? newLocator.getName() : PovPanel.strings[3]);
            Log.logger.debug(message);
            return;
        }
        /* Compute focus. */
        Point3 newFocus = focus;

        if (newFocus == null) {
            final Vector3 view = new Vector3();

            /*
             * Get the direction of camera view.
             */
            this.getCanvas().getCameraVectors(view, null, null, null);
            if (projection != null)
                view.set(projection.toLocal(view));
            newFocus = Geometry2.offset(newLocator.getEyePosition(), view);
        }
        newEntry.setPosition(newFocus);
        final Entity endLocator = newLocator;

        /* Switch to the new locator. */
        synchronized (this) {
            final Entity startLocator = this.currentLocator;
            this.layerType = targetLayer;

            this.stateTracker.attach(this.controller);
            final boolean interpolate = this.isActiveFor(endLocator) && SettingsManager.interpolate;
            final PanoramaController controller = this.createController(endLocator, interpolate);

            Transition transition = null;
            if (fade) {
                final TransitionKind mode = TransitionKind.FADE_OUT;
                transition = new Transition(this, mode, 1000, false);
            }

            final long ticks = controller.load(newEntry, targetLayer, interpolate, transition);

            final String n1 =
                CollectionHelper.mapOr(startLocator, Entity::getName, strings[44]);
            final String n2 =
                CollectionHelper.mapOr(endLocator, Entity::getName, strings[38]);
            final String message = CollectionHelper.format(strings[18], new Object[] { n1, n2, ticks });
            Log.timed(message, System.currentTimeMillis());
            this.setSceneReady(false);
            this.refreshMapIcon(true);
            PovPanel.activePanel = this;

        }

    }

    /*
     * LOCATOR OPENING.
     */

    private PanoramaController createController(final Entity locator, final boolean interpolate) {
        return locator.createDisplayOptions(this, interpolate);
    }

    /**
     * Logs and shows a message for a locator that cannot be opened.
     *
     * @param locator
     *            The locator that cannot be opened.
     */
    public static void showLoadError(final Entity locator) {
        final String info = Messages2.getMessage(PovPanel.strings[23], locator.getName());
        final String title = Messages2.getMessage(PovPanel.strings[20], new Object[0]);
        Log.logger.error(info);
        JOptionPane.showMessageDialog(Application.current() == null ? null : Application.current().getFrame(), info, title,
            JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Clears the locator to display.
     */
    private void clearLocator() {
        final String msg = String.format(PovPanel.strings[40], this);
        Log.logger.debug(msg);
        synchronized (this) {

            if (this.controller != null) {
                this.controller.close();
                this.controller = null;
            }
        }

        final SceneView loader = this.getCanvas().getSceneView();
        if (loader != null) {
            loader.clear();
            loader.load(null, this.title, this.isAutoCenter(), this.getLayerType());
        }

        if (this.currentLocator != null) {
            this.currentLocator.removeListener(this.locatorListener);
        }
        this.currentLocator = null;
    }

    /**
     * Event handler for mouse release on panel.
     *
     * @param e
     *            Event data.
     */
    @Override
    public void mouseReleased(final MouseEvent e) {
        PovPanel.activePanel = this;
        super.mouseReleased(e);
        /* A click (not the end of a drag, which turns the view) picks the point there. */
        final PickOutcome pick = e.getClickCount() > 0 ? this.pickAt(e.getX(), e.getY(), null, false, false, 1, false) : null;
        if (pick != null)
            Log.logger.info(Messages.format("Picked {0}", new Object[] {pick.getPoint()}));
    }

    @Override
    public void setActive(final boolean active) {
        this.stateTracker.activated = true;
        this.setImageReady(active);
        super.setActive(active);
    }

    /** Shows the image in place of the current station's, as a patch run gives it. */
    public void showImage(final java.awt.image.BufferedImage image) {
        if (this.controller != null) {
            this.controller.showImage(image);
        }
    }

    public void onControllerChanged(@NotNull final PanoramaController controller) {
        if (this.stateTracker.suspended) {
            return;
        }
        if (!this.stateTracker.tracking) {
            return;
        }
        this.setImageReady(controller.isImageReady());
    }

    /**
     * Gets all PovPanel instances opened.
     *
     * @return The array.
     */
    public static PovPanel[] getInstances() {
        final PovPanel[] ret = new PovPanel[PovPanel.instances.size()];

        for (int index = 0; index < PovPanel.instances.size(); ++index) {
            ret[index] = PovPanel.instances.get(index);
        }

        return ret;
    }

    @Override
    public List<MenuItem> getItems(final PopupEvent event) {

        final MenuItemFactory factory = this.app != null ? this.app.getMenuFactory() : null;

        if (factory == null) {
            return null;
        }

        final MenuEvaluator eval = new MenuEvaluator(

            strings[51],
            factory
        );

        final Point pos = new Point();
        pos.setLocation(this.getMousePosition());
        event.location = pos;

        if (eval.evaluate(factory, event) != null) {
            return (List<MenuItem>) eval.getItems(event);
        }
        return null;
    }

    /**
     * Event handler for when a locator changes.
     *
     * @param data
     *            Event data.
     */
    public void onLocatorChanged(final LocatorEvent data) {
        /* Has the context of this panel's locator changed? If so, close the window. */
        final Entity locator = this.getLocator();

        if (Objects.equals(App2.getContextOf(locator), data.getContext())) {
            this.requestClose();
        }
    }

    private void requestClose() {
        final Item data = new Item();
        data.put(strings[8], this);
        final boolean passed = (Boolean) this.app.request(EventType.BEFORE_CLOSE_POV_WINDOW, data);

        if (passed) {
            this.app.request(EventType.CLOSE_POV_WINDOW, data);
        }
    }

    /**
     * Event handler for when an image of a locator was loaded.
     *
     * @param loc
     *            The locator
     * @param img
     *            Image information
     * @param result
     *            Whether loading was successful
     */
    public void onLocatorUpdated(final Entity loc, final ImageProjectionTask img, final boolean result) {
        if (loc != this.getLocator()) {
            return;
        }

        if (this.controller != null) {
            this.controller.onImageLoaded(img, result);
        }

        if (result) {
            this.getCanvas().refreshImage(null);
        }
    }

    @Override
    protected Context getDefaultView() {
        final Entity locator = this.getLocator();

        if (locator != null) {
            return locator.getContext();
        }
        return super.getDefaultView();
    }

    @Override
    public Entity getLocator() {
        return this.currentLocator;
    }

    /*
     * IMAGING.
     */

    /**
     * Requests switching the locator to the scan/UHD mode.
     *
     * @param position
     *            Optional position passed with the request.
     */
    public void setNavigationFlag(final Point3 position) {

        if (this.app == null) {
            return;
        }
        if (!this.isSelected()) {
            return;
        }
        final Item info = new Item();
        info.put(strings[8], this);

        if (position != null) {
            info.put(strings[28], position);
        }
        this.app.request(EventType.SWITCH_LOCATOR_SCANUHDMODE, info);
    }

    @Override
    public PickOutcome pickAt(final int x, final int y, final PickOptions options, final boolean multiPick,
        final boolean canSelectLocators, final int width, final boolean canHover) {
        final PickOutcome scenePick = super.pickAt(x, y, options, multiPick, canSelectLocators, width, canHover);
        PickOutcome result = null;
        final AngleRange range = new AngleRange(x, y);
        final PickRay resolution = new PickRay(this.canvas, null, range, null);
        final Entity locator = this.getLocator();

        if (locator != null) {
            /* Convert pick ray direction into world coordinates. */
            final Vector3 direction = Projection.toWorld(new Vector3(resolution.direction), locator.getContext());
            /* Do collision with panorama sphere. */
            final Point3 hit = PickHelper.worldPoint(locator, direction, options);

            if (hit != null) {
                final Point3 candidate = Projection.fromWorld(hit, locator.getContext());
                final AngleRange track = locator.getAngleRange(direction, Math.PI);
                final Candidate trail = new Candidate(candidate);
                result = new PickOutcome(trail);
                result.setSource(locator, PickMode.PANORAMIC);
                result.angle = track;
            }
        }
        /* If we got no pick from panorama and no picks at all, return empty. */
        if (result == null && scenePick == null) {
            return null;
        }
        /* If we got pick from scene only, return point on scene. */
        if (result == null) {
            return scenePick;
        }
        /* If we got pick from panorama only, return point on panorama. */
        if (scenePick == null) {
            return result;
        }
        /* We got a pick from panorama and from scene, return the closest of both. */
        final double double1 = Geometry2.distance(resolution.origin, result.getPoint());
        final double double2 = Geometry2.distance(resolution.origin, scenePick.getPoint());
        return double1 < double2 ? result : scenePick;
    }

    public synchronized void setShowOverlay(final List<Projection> projects, final boolean newValue) {
        this.showOverlay = newValue;

        if (newValue) {
            this.updateOverlays(projects, true);
            this.setOverlayAttached(false);
            return;
        }

        this.setOverlayAttached(true);
        this.updateOverlays(projects, false);
    }

    private synchronized void setOverlayAttached(final boolean attached) {
        final BranchGroup panoramaGroup = CollectionHelper.mapOr(this.controller, o -> o.panoramaGroup, null);

        if (panoramaGroup == null) {
            return;
        }

        if (attached) {
            if (panoramaGroup.getParent() != null) {
                return;
            }

            this.canvas.getRootGroup().addChild(panoramaGroup);

        } else {
            panoramaGroup.detach();
        }
    }

    /**
     * @return the currentLocator
     */
    public Entity getCurrentLocator() {
        return this.currentLocator;
    }

    public boolean onLoadFinished() {
        this.getRenderState().loading = false;
        this.scheduleRefresh();

        final long freeMem = Runtime.getRuntime().freeMemory();
        final long memory = Runtime.getRuntime().maxMemory();
        final long maxMem = Runtime.getRuntime().maxMemory();

        if (maxMem > memory * 0.8 && freeMem < maxMem * 0.3) {
            System.gc();
        }
        this.setImageReady(this.controller != null && this.controller.isImageReady());
        this.fireEvent(InputEventType.EVT_TYPE_FINISHED);
        return true;
    }

    private void updateLocatorBounds() {

        final SceneViewer canvas = this.getViewerPanel();
        if (Application.current() == null || canvas == null) {
            return;
        }

        final DetailItem current = this.getCurrentDetail();
        final Building building = current != null ? current.getBuilding() : null;
        final boolean requiresChange = canvas.getBuilding() != building;
        if (requiresChange) {
            canvas.setBuilding(building);
        }

        if (requiresChange) {
            canvas.focusBuilding(building);
        }

        if (this.getCurrentLocator() != null) {
            canvas.focus(this.getCurrentLocator().getPosition(), this.getCurrentLocator().getContext(), 3f, 10f);
        }
    }

    @Nullable2
    private DetailItem getCurrentDetail() {
        return CollectionHelper.mapOr(this.currentLocator, Entity::getDetail, null);
    }

    public synchronized void onLocatorTransition(final Entity oldLocator, final Entity newLocator) {
        if (!this.isSceneBuilt() || !this.isLoadable()) {
            return;
        }

        try {
            this.clearContext(null);
        } catch (final Exception e) {
            Log.logger.error(strings[74] + this.getPanelName());
            Log.logger.error(Log.describe(e));
        }
    }


    public double distanceToMouse(@NotNull final Entity locator) {
        final Point pos = new Point(getMousePosition());
        final var world = getCanvas().unproject(pos.x, pos.y, locator.getContext());

        return locator.distanceTo(world);
    }

    @Override
    protected void navigateTo(final Point3 p, final Layer type, final boolean apply) {
        super.navigateTo(p, null, false);
        if (apply)
            this.applyTarget(type);
    }

    @Override
    protected boolean handleDrop(final DropTargetDropEvent dtde) {
        final Transferable tr = dtde.getTransferable();
        ObjectTransferable tran;

        try {
            tran =
                (ObjectTransferable) tr
                    .getTransferData(ObjectTransferable.objectFlavor);

        } catch (final Exception ex) {
            Log.logger.debug(Log.describe(ex));
            return false;
        }

        if (!tran.hasPayload()) {
            return false;
        }

        final Application app = Application.current();
        if (app == null) {
            return false;
        }

        final Content payload = tran.getContent();
        if (payload instanceof DetailItem) {
            if (this.getViewMode() != ViewMode.POV) {
                return true;
            }
            final DetailItem detail = (DetailItem) payload;
            final PickableLeaf info = detail.getLeaf();

            final Item data = new Item();
            data.put(strings[71], this);
            data.put(strings[42], info);
            data.put(strings[54], info.getEntity());
            data.put(strings[0], null);
            data.put(strings[29], null);
            data.put(strings[11], Application.isPreview);

            final Boolean result = (Boolean) app.request(EventType.BEFORE_SET_POV_PANEL, data);

            if (result) {
                app.request(EventType.SET_POV_PANEL, data);
            }
        } else if (payload instanceof DataNode) {
            if (((DataNode) payload).hasModel()) ((DataNode) payload).buildModel(this); // attachTo takes a Viewer3DPanel; its body, for this view
            return true;
        }
        return true;
    }

    @Override
    protected boolean handleFileDrop(final DropTargetDropEvent dtde, final List<File> files, @NotNull final Sink callback) {
        final FileNameExtensionFilter filter = new FileNameExtensionFilter(strings[4], strings[37],
            strings[41], strings[27], strings[65], strings[46]);

        String name = "";

        /* Creating the list wrapper for the file access */

        final Context context = App2.getContext();
        final ImportSession list = new ImportSession(this.getSourceInfo(), context);

        final PickResult identifier = Scheduler.pick(dtde.getLocation().x, dtde.getLocation().y, list,
            getSourceInfo(), this.getCanvas(),
            true, false,
            this.getCanvas().getPickMode(),
            true
        );

        final Entity entry = this.getLocator();

        list.setDate(new Date());

        for (final File content : files) {
            if (filter.accept(content) == false) {
                continue;
            }

            if (name.equals("")) {
                name = FilenameUtils.getBaseName(content.getName());
            }

            list.addFile(content.toPath(), false, true);
        }

        list.setName(name, false);

        /* Translate their picked position to world space. */
        final Vector3 worldPos = Projection.toWorld(new Vector3(identifier.getAxis()), list.getContext());
        list.setLocation(worldPos, entry, true);

        /* Now insert the samples into the tree. */
        final EntryData node = context.getTree().getRoot();

        context.getTree().insert(list, node, new Flags3(false, true, false),
            true, -1, null);

        node.getModel().notifyChange(ChangeKind.GROUP_MODIFIED, node, false);

        return true;
    }

    @Override
    public void resetView() {
        this.moveToZero();
        this.lookTowards(new Vector3(0.0, 0.0, 1.0));
    }

    public void lookTowards(final Vector3 column) {

        final Point3 camera = new Point3();
        this.getCanvas().getCameraVectors(null, null, null, camera);

        final Point3 targetPosition = Geometry2.offset(camera, column);

        this.navigateTo(targetPosition, null, false);
    }

    @Override
    protected List<ViewAction> getToolbarActions() {
        /* Create default navigation group. */
        final List<ViewAction> items = new ArrayList<>();
        items.add(ViewAction.ZOOM);
        items.add(ViewAction.RESET_VIEW);
        items.add(ViewAction.SEPARATOR);
        items.add(ViewAction.DISPLAY_STATIONS);
        items.add(ViewAction.FOREIGN_STATIONS);
        items.add(ViewAction.LOCALIZE_ON_2D);
        if (!FeatureFlags.TOUCH_SCREEN.isEnabled()) {
            items.add(ViewAction.SCREENSHOT);
            items.add(ViewAction.SWITCH_STATIONS);
        }

        return items;
    }

    /**
     * Resets the field of view of the view to its default.
     */
    public void syncViewport() {
        this.getCanvas().setFieldOfView(this.getCanvas().getDefaultFieldOfView());

    }

    public void updateController() {
        if (this.controller != null) {
            this.controller.update();
        }
    }
}
