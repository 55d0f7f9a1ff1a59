package unnamed;

import geometry.AngleRange;
import geometry.ImperialUnits;
import geometry.Point3;
import geometry.Position2;
import geometry.Transform;
import geometry.Vec3;
import geometry.Vec3f;
import geometry.Vector3;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.Background;
import org.jogamp.java3d.Behavior;
import org.jogamp.java3d.BoundingBox;
import org.jogamp.java3d.BoundingSphere;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.Group;
import org.jogamp.java3d.J3DGraphics2D;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.Material;
import org.jogamp.java3d.Node;
import org.jogamp.java3d.PickInfo;
import org.jogamp.java3d.PickShape;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.java3d.RenderingAttributes;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.Switch;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.utils.geometry.GeometryInfo;
import org.jogamp.java3d.utils.geometry.NormalGenerator;
import org.jogamp.vecmath.Point3f;
import org.jogamp.java3d.TransparencyAttributes;
import org.jogamp.java3d.View;
import org.jogamp.java3d.WakeupOnElapsedFrames;
import org.jogamp.java3d.utils.universe.SimpleUniverse;
import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

/**
 * The 3D canvas of a view: a Java3D canvas with its own universe (lights, grid, markers and one branch for
 * each view that contributes to its scene), a camera that looks at a point from a distance, mouse navigation
 * (drag to orbit or walk, wheel to zoom) and picking.
 */
public class Condition extends FlagCanvas {

    private static final long serialVersionUID = 1L;

    /** Radians the camera turns for each pixel the mouse is dragged. */
    private static final double TURN_PER_PIXEL = 0.01;

    /** The highest the camera may look up or down, short of the vertical, in radians. */
    private static final double MAX_PITCH = Math.toRadians(89);

    /** How far the world reaches for lights and background. */
    private static final BoundingSphere WORLD = new BoundingSphere(new Point3d(), 1e7);

    private final CommandSource view;
    private final SimpleUniverse universe;
    private final BranchGroup root = new BranchGroup();
    private final BranchGroup slotGroup = new BranchGroup();
    private final BranchGroup markerGroup = new BranchGroup();
    private final BranchGroup modelGroup = new BranchGroup();
    private final BranchGroup gizmoGroup = new BranchGroup();
    private final SceneManager sceneManager = new SceneManager();
    private final Map<CommandSource, SlotHolder> slots = new LinkedHashMap<>();
    private final Set<String> activeFilters = new HashSet<>();
    private final Spin spin = new Spin();
    private final Picker picker = new Picker();
    private final BranchGroup panoramaGroup = new BranchGroup();
    private final Switch gridSwitch = new Switch(Switch.CHILD_ALL);
    private final Background background = new Background(new Color3f(0.85f, 0.87f, 0.9f));
    private final TransparencyAttributes panoramaFade = new TransparencyAttributes(TransparencyAttributes.NONE, 0f);
    private final List<Predicate<RenderEvent>> renderListeners = new CopyOnWriteArrayList<>();
    /** The frame {@link #getImage} waits for: the renderer reads it back once it has drawn the next one. */
    private volatile java.util.concurrent.CompletableFuture<java.awt.image.BufferedImage> wantedFrame;
    private final Navigator navigator = new Navigator();
    private final Map<Object, Set<Targetable>> targets = new java.util.concurrent.ConcurrentHashMap<>();
    private org.jogamp.java3d.utils.picking.PickCanvas pickCanvas;

    /** The narrowest and widest field of view, radians. */
    private static final double MIN_FOV = Math.toRadians(10);
    private static final double MAX_FOV = Math.toRadians(120);
    private final double defaultFieldOfView = Math.PI / 4;
    private boolean panoramic;
    private boolean fixedCenter;
    private boolean showGrid = true;
    private boolean smoothZoom;
    private boolean showCompass;
    private SceneView sceneView;

    private final Point3d eye = new Point3d(0, 0, 10);
    private final Point3d lookAt = new Point3d();
    private final Vector3d up = new Vector3d(0, 1, 0);
    private final Point3d origin = new Point3d();
    private double defaultDistance = 10;
    private double initialRotation;
    private ProjectionType projection = ProjectionType.PERSPECTIVE;
    private NavigationMode navigationMode = NavigationMode.FLY;

    private boolean initialized;
    private boolean interactive;
    private boolean floating;
    private boolean detailed;
    private boolean toolbarVisible;
    private widgets.OverlayMenu overlay;

    private int lastX;
    private int lastY;

    /**
     * @param view the view the canvas belongs to
     * @param offScreen whether it renders off the screen
     */
    static {
        // menus and tips over the heavyweight canvas must be heavyweight too
        javax.swing.JPopupMenu.setDefaultLightWeightPopupEnabled(false);
        javax.swing.ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);
    }

    public Condition(CommandSource view, boolean offScreen) {
        super(SimpleUniverse.getPreferredConfiguration(), offScreen);
        this.view = view;
        this.universe = new SimpleUniverse(this);
        View v = universe.getViewer().getView();
        v.setFrontClipPolicy(View.VIRTUAL_EYE);
        v.setBackClipPolicy(View.VIRTUAL_EYE);
        panoramaFade.setCapability(TransparencyAttributes.ALLOW_VALUE_WRITE);
        panoramaFade.setCapability(TransparencyAttributes.ALLOW_MODE_WRITE);
        background.setCapability(Background.ALLOW_COLOR_WRITE);
        gridSwitch.setCapability(Switch.ALLOW_SWITCH_WRITE);
        addMouseListener(navigator);
        addMouseMotionListener(navigator);
        addMouseWheelListener(navigator);
    }

    /** Builds the scene (lights, background, grid, markers, contribution slots) and shows it; once only. */
    public void initialize() {
        if (initialized)
            return;
        initialized = true;
        root.setCapability(Group.ALLOW_CHILDREN_EXTEND);
        root.setCapability(Group.ALLOW_CHILDREN_WRITE);
        for (BranchGroup g : new BranchGroup[] {slotGroup, markerGroup, modelGroup, gizmoGroup, panoramaGroup}) {
            g.setCapability(Group.ALLOW_CHILDREN_EXTEND);
            g.setCapability(Group.ALLOW_CHILDREN_WRITE);
            g.setCapability(Group.ALLOW_CHILDREN_READ);
            root.addChild(g);
        }
        root.addChild(sceneManager.getGroup());
        background.setApplicationBounds(WORLD);
        root.addChild(background);

        LightSource ambient = new LightSource();
        ambient.configure("ambient", LightSource.AMBIENT, new Vec3(0.45f, 0.45f, 0.45f), new ImperialUnits(),
                new Vec3f(0f, -1f, 0f), WORLD.getRadius());
        LightSource sun = new LightSource();
        sun.configure("sun", LightSource.DIRECTIONAL, new Vec3(0.8f, 0.8f, 0.8f), new ImperialUnits(),
                new Vec3f(-0.5f, -1f, -0.7f), WORLD.getRadius());
        root.addChild(ambient.getLight());
        root.addChild(sun.getLight());

        gridSwitch.addChild(new SphereGridNode(null).buildNode());
        gridSwitch.setWhichChild(showGrid ? Switch.CHILD_ALL : Switch.CHILD_NONE);
        root.addChild(gridSwitch);

        spin.setSchedulingBounds(WORLD);
        spin.setEnable(false);
        root.addChild(spin);

        universe.addBranchGraph(root);
        applyCamera();
    }

    /** @return the view the canvas belongs to (Canvas3D's own getView() gives the Java3D view) */
    public CommandSource getOwnerView() {
        return view;
    }

    // ---------------------------------------------------------------- scene

    /**
     * Brings the slots up to date: each of the views that contributes to this canvas's view gets a slot with
     * the branch it builds; slots of views that are gone are removed.
     */
    public void updateSlots(List<CommandSource> views) {
        for (Iterator<Map.Entry<CommandSource, SlotHolder>> it = slots.entrySet().iterator(); it.hasNext();) {
            Map.Entry<CommandSource, SlotHolder> e = it.next();
            if (!views.contains(e.getKey())) {
                detach(e.getValue().branch);
                it.remove();
            }
        }
        for (CommandSource source : views) {
            if (source != view)
                updateSlot(source);
        }
    }

    /** Rebuilds the slot of one contributing view. */
    public void updateSlot(CommandSource source) {
        if (!initialized)
            return;
        SlotHolder slot = slots.computeIfAbsent(source, SlotHolder::new);
        BranchGroup branch = slot.visible && source.accepts(view) ? source.buildScene(view, slot.branch) : null;
        if (branch == slot.branch)
            return;
        detach(slot.branch);
        slot.branch = branch;
        if (branch != null) {
            if (!branch.isLive()) {
                branch.setCapability(BranchGroup.ALLOW_DETACH);
                allowPicking(branch);
            }
            slotGroup.addChild(branch);
        }
    }

    private static void detach(BranchGroup branch) {
        if (branch != null && branch.isLive())
            branch.detach();
    }

    /** Replaces the markers of the scene (such as the origin marker) with the given node; null removes them. */
    public void setMarkers(Node markers) {
        markerGroup.removeAllChildren();
        if (markers != null) {
            BranchGroup g = new BranchGroup();
            g.setCapability(BranchGroup.ALLOW_DETACH);
            g.addChild(markers);
            markerGroup.addChild(g);
        }
    }

    /**
     * Draws the model again: each shape of its layers that are drawn in 3D, placed as the transforms
     * ({@link Transformer2#getPlacement}) left it and its groups.
     */
    public void showModel(BodyItem model) {
        if (!initialized)
            return;
        modelGroup.removeAllChildren();
        if (model == null)
            return;
        BranchGroup branch = new BranchGroup();
        branch.setCapability(BranchGroup.ALLOW_DETACH);
        addLayer(branch, model);
        allowPicking(branch);
        modelGroup.addChild(branch);
    }

    private void addLayer(Group parent, Layer layer) {
        if (!layer.getFlag(LayerFlag.DRAWN_IN_3D))
            return;
        TransformGroup placed = new TransformGroup(new Transform3D(Transformer2.getPlacement(layer)));
        placed.setUserData(layer);
        parent.addChild(placed);
        if (layer instanceof BodyItem body) {
            body.forEachChild(child -> addLayer(placed, child));
            body.forEachOwnItem(item -> addLayer(placed, item));
            // the group's points (a point list read in) drawn as one point cloud
            List<Element2> cloud = new ArrayList<>();
            body.forEachOwnItem(item -> {
                if (item instanceof Record point && point.getFlag(LayerFlag.DRAWN_IN_3D))
                    cloud.add(new PointRecord(point.getOrigin()));
            });
            if (!cloud.isEmpty()) {
                PointCloudNode points = new PointCloudNode(cloud, body.getProject());
                points.setPickable(true); // its points are picked within a few pixels of the ray (pickAt)
                placed.addChild(points);
            }
        } else if (layer instanceof Polygon polygon && polygon.getPoints(true).size() > 1) {
            Shape3D shape = createShape(polygon);
            shape.setUserData(layer);
            placed.addChild(shape);
        } else if (layer instanceof Sphere2 sphere && sphere.createVisual(this, null).node != null) {
            ShapeNode shape = sphere.createVisual(this, null).node;
            shape.setUserData(layer);
            placed.addChild(shape);
        }
    }

    /** @return the shape of the polygon: a closed one filled, an open one as a line */
    private Shape3D createShape(Polygon polygon) {
        List<Point3f> points = polygon.getPoints(true);
        Color color = polygon == AppContext2.getCurrentLayer() ? Color.orange : Color.lightGray;
        if (!polygon.isClosed() || points.size() < 3) {
            return new Shape3D(ShapeFactory.createLine(toPoints(points), false, new Vec3(color), 0f),
                    createAppearance(SelectionState.UNSELECTED, "line", "", null, color, this, false));
        }
        GeometryInfo info = new GeometryInfo(GeometryInfo.POLYGON_ARRAY);
        info.setCoordinates(toPoints(points));
        info.setStripCounts(new int[] {points.size()});
        new NormalGenerator().generateNormals(info);
        Appearance appearance = createAppearance(SelectionState.UNSELECTED, "", "", null, color, this, false);
        PolygonAttributes sides = new PolygonAttributes();
        sides.setCullFace(PolygonAttributes.CULL_NONE);
        sides.setBackFaceNormalFlip(true);
        appearance.setPolygonAttributes(sides);
        return new Shape3D(info.getGeometryArray(), appearance);
    }

    private static ImperialUnits[] toPoints(List<Point3f> points) {
        ImperialUnits[] result = new ImperialUnits[points.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = new ImperialUnits(points.get(i));
        return result;
    }

    /** @return the layers of the scene kept for each context */
    public SceneManager getSceneManager() {
        return sceneManager;
    }

    /**
     * Draws the layers (items) alone in place of the model, as {@link #showModel} draws a model.
     *
     * @param context the context the layers are of
     * @param keep    whether the layers drawn before stay
     */
    public void applySelection(java.util.Set<? extends Layer> layers, Context context, boolean keep) {
        if (!initialized)
            return;
        if (!keep)
            modelGroup.removeAllChildren();
        BranchGroup branch = new BranchGroup();
        branch.setCapability(BranchGroup.ALLOW_DETACH);
        for (Layer layer : layers)
            addLayer(branch, layer);
        allowPicking(branch);
        modelGroup.addChild(branch);
    }

    /** @param dirty whether the scene is still being changed; once it is not, it is drawn again */
    public void setDirty(boolean dirty) {
        if (!dirty)
            repaint();
    }

    /** Shows the transform handle (rings about the axes) of the transformer at its frame; null hides it. */
    public void showGizmo(Transformer2 transformer, double scale) {
        if (!initialized)
            return;
        gizmoGroup.removeAllChildren();
        if (transformer == null)
            return;
        Bounds frame = transformer.getBounds();
        BranchGroup rings = AxisRingHandle.createRingGroup(frame, scale, new Vec3(1f, 0f, 0f), new Vec3(0f, 1f, 0f),
                new Vec3(0f, 0f, 1f), true, true, true, null, this);
        rings.setCapability(BranchGroup.ALLOW_DETACH);
        gizmoGroup.addChild(rings);
    }

    /** Sets the capabilities that picking needs on a branch that is not live yet. */
    private static void allowPicking(Node node) {
        node.setCapability(Node.ALLOW_BOUNDS_READ);
        node.setCapability(Node.ALLOW_LOCAL_TO_VWORLD_READ);
        if (node instanceof Shape3D) {
            Shape3D shape = (Shape3D) node;
            shape.setCapability(Shape3D.ALLOW_GEOMETRY_READ);
            for (Iterator<Geometry> all = shape.getAllGeometries(); all.hasNext();) {
                Geometry g = all.next();
                if (g != null) {
                    g.setCapability(Geometry.ALLOW_INTERSECT);
                    if (g instanceof GeometryArray) {
                        g.setCapability(GeometryArray.ALLOW_COORDINATE_READ);
                        g.setCapability(GeometryArray.ALLOW_COUNT_READ);
                        g.setCapability(GeometryArray.ALLOW_FORMAT_READ);
                    }
                }
            }
        } else if (node instanceof Group) {
            Group group = (Group) node;
            group.setCapability(Group.ALLOW_CHILDREN_READ);
            for (Iterator<Node> children = group.getAllChildren(); children.hasNext();)
                allowPicking(children.next());
        }
    }

    /** @return whether the filter with the id is on */
    public boolean isFilterActive(String id) {
        return activeFilters.contains(id);
    }

    public void setFilterActive(String id, boolean active) {
        if (active)
            activeFilters.add(id);
        else
            activeFilters.remove(id);
    }

    // ---------------------------------------------------------------- camera

    /**
     * Gives the camera's vectors; any argument may be null.
     *
     * @param axis set to the unit direction the camera looks in (from the camera towards the looked-at point)
     * @param center set to the looked-at point
     * @param upVector set to the camera's up vector
     * @param position set to the camera's position
     */
    public void getCameraVectors(Vector3 axis, Point3d center, Vector3 upVector, Point3d position) {
        Vector3d a = new Vector3d();
        a.sub(lookAt, eye);
        if (a.length() > 0)
            a.normalize();
        if (axis != null) {
            axis.x = a.x;
            axis.y = a.y;
            axis.z = a.z;
        }
        if (center != null) {
            center.x = lookAt.x;
            center.y = lookAt.y;
            center.z = lookAt.z;
        }
        if (upVector != null) {
            upVector.x = up.x;
            upVector.y = up.y;
            upVector.z = up.z;
        }
        if (position != null) {
            position.x = eye.x;
            position.y = eye.y;
            position.z = eye.z;
        }
    }

    /** @return where the camera is, in world coordinates */
    public Position2 getCameraPosition() {
        return new Position2(eye.x, eye.y, eye.z);
    }

    /** @return the point the camera looks at */
    public Position2 getLookAt() {
        return new Position2(lookAt.x, lookAt.y, lookAt.z);
    }

    /**
     * Turns the camera to look at a point.
     *
     * @param center the point to look at
     * @param upVector the camera's up vector; null keeps the current one
     * @param toward the camera looks along the line from the center towards this point
     * @param cs the frame of the points; null for world coordinates
     * @param keepDistance true keeps the camera's distance, false puts it as far behind the center as this point is ahead
     * @param level true makes the camera's up vector the world's vertical
     */
    public void lookAt(Position2 center, Vector3 upVector, Position2 toward, CoordinateSystem cs,
            boolean keepDistance, boolean level) {
        Point3d c = world(center, cs);
        Point3d t = world(toward, cs);
        double distance = getDistance();
        Vector3d axis = new Vector3d();
        axis.sub(t, c);
        if (axis.length() == 0)
            return;
        if (keepDistance) {
            axis.normalize();
            axis.scale(distance);
        }
        lookAt.set(c);
        eye.sub(c, axis);
        if (level)
            up.set(0, 1, 0);
        else if (upVector != null)
            up.set(upVector.x, upVector.y, upVector.z);
        applyCamera();
    }

    /** Turns the camera to look along one of the fixed directions at the looked-at point. */
    public void lookFrom(CameraDirection direction) {
        double d = getDistance();
        Vector3d axis;
        switch (direction) {
        case FRONT: axis = new Vector3d(0, 0, 1); break;
        case BACK: axis = new Vector3d(0, 0, -1); break;
        case RIGHT: axis = new Vector3d(1, 0, 0); break;
        case LEFT: axis = new Vector3d(-1, 0, 0); break;
        case UP: axis = new Vector3d(0, 1, 0.001); break;
        case DOWN: axis = new Vector3d(0, -1, 0.001); break;
        case LEFT_45: axis = new Vector3d(-1, 0, 1); break;
        default: axis = new Vector3d(1, 0, 1); break;
        }
        axis.normalize();
        axis.scale(d);
        eye.add(lookAt, axis);
        up.set(0, 1, 0);
        applyCamera();
    }

    /** @return the distance from the camera to the looked-at point */
    public double getDistance() {
        return eye.distance(lookAt);
    }

    /** @return the distance from the camera to the looked-at point, as stored with a view */
    public double getViewDistance() {
        return getDistance();
    }

    /** @return the distance the camera is put at when the view is reset */
    public double getDefaultDistance() {
        return defaultDistance;
    }

    /** Moves the camera along its axis to the distance from the looked-at point. */
    public void setDistance(double distance) {
        if (distance <= 0)
            return;
        if (!initialized)
            defaultDistance = distance;
        Vector3d axis = new Vector3d();
        axis.sub(eye, lookAt);
        if (axis.length() == 0)
            axis.set(0, 0, 1);
        axis.normalize();
        axis.scale(distance);
        eye.add(lookAt, axis);
        applyCamera();
    }

    /** @return the camera's turn around the vertical through the looked-at point, in radians */
    public double getRotation() {
        return Math.atan2(eye.x - lookAt.x, eye.z - lookAt.z);
    }

    /** Turns the camera around the vertical through the looked-at point to the angle, keeping its height. */
    public void setRotation(Double radians) {
        double dx = eye.x - lookAt.x;
        double dz = eye.z - lookAt.z;
        double r = Math.hypot(dx, dz);
        if (r == 0)
            r = getDistance();
        eye.x = lookAt.x + r * Math.sin(radians);
        eye.z = lookAt.z + r * Math.cos(radians);
        applyCamera();
    }

    /** Sets the turn the camera gets back when the view is reset. */
    public void setInitialRotation(Double radians) {
        this.initialRotation = radians;
    }

    /** Puts the camera back: looking at the origin from the default distance and initial turn. */
    public void resetCamera() {
        lookAt.set(0, 0, 0);
        up.set(0, 1, 0);
        double d = defaultDistance;
        double pitch = Math.toRadians(30);
        eye.set(d * Math.cos(pitch) * Math.sin(initialRotation), d * Math.sin(pitch),
                d * Math.cos(pitch) * Math.cos(initialRotation));
        applyCamera();
    }

    /** Moves the looked-at point to p, moving the camera with it. */
    /** Turns the camera to the item: centres the view on its position. */
    public void focus(Layer item, CoordinateSystem cs, boolean animate, CameraMode mode) {
        centerOn(item == null ? null : item.getPosition(), cs);
    }

    /** Draws in perspective, or orthographic when false. */
    public void setPerspective(boolean perspective) {
        setProjection(perspective ? ProjectionType.PERSPECTIVE : ProjectionType.ORTHOGRAPHIC);
    }

    public void centerOn(Position2 p, CoordinateSystem cs) {
        if (p == null)
            return;
        Point3d c = world(p, cs);
        Vector3d shift = new Vector3d();
        shift.sub(c, lookAt);
        lookAt.add(shift);
        eye.add(shift);
        applyCamera();
    }

    /**
     * Looks at a point of a plane from along its normal, at the current distance.
     *
     * @param below true puts the camera on the side the normal points away from
     */
    public void moveTo(Position2 position, Vector3 normal, boolean below) {
        Vector3d n = new Vector3d(normal.x, normal.y, normal.z);
        if (n.length() == 0)
            return;
        n.normalize();
        n.scale(below ? -getDistance() : getDistance());
        lookAt.set(position.x, position.y, position.z);
        eye.add(lookAt, n);
        if (Math.abs(n.y) > 0.99 * n.length())
            up.set(0, 0, -1);
        else
            up.set(0, 1, 0);
        applyCamera();
    }

    /** @return the origin of the scene's coordinates, in the frame (null: world) */
    public Position2 getOrigin(CoordinateSystem cs) {
        Point3d p = new Point3d(origin);
        if (cs != null)
            cs.fromWorld(p);
        return new Position2(p.x, p.y, p.z);
    }

    public void setOrigin(double x, double y, double z, CoordinateSystem cs) {
        origin.set(world(new Position2(x, y, z), cs));
    }

    /** @return the camera's placement (camera to world) */
    public Transform getCameraTransform() {
        Transform3D t = getViewTransform();
        Matrix4d m = new Matrix4d();
        t.get(m);
        return new Transform(m);
    }

    /**
     * Places the camera; the looked-at point stays in front of it at the current distance.
     *
     * @param cs the frame of the transform; null for world coordinates
     * @param notify whether the other views hear of the move
     */
    public void setCameraTransform(Transform t, CoordinateSystem cs, boolean notify) {
        Transform3D t3 = new Transform3D(t);
        if (cs != null) {
            Point3d o = new Point3d();
            t3.transform(o);
            cs.toWorld(o);
            t3.setTranslation(new Vector3d(o));
        }
        setViewTransform(t3);
        if (notify && view != null)
            view.cameraMoved();
    }

    /** @return the transform of the view platform (camera to world) */
    public Transform3D getViewTransform() {
        Transform3D t = new Transform3D();
        t.lookAt(eye, lookAt, up);
        t.invert();
        return t;
    }

    /** Places the camera by a camera-to-world transform, keeping the distance to the looked-at point. */
    public void setViewTransform(Transform3D t) {
        double d = getDistance();
        Point3d e = new Point3d();
        t.transform(e);
        Vector3d forward = new Vector3d(0, 0, -1);
        t.transform(forward);
        forward.normalize();
        Vector3d u = new Vector3d(0, 1, 0);
        t.transform(u);
        eye.set(e);
        forward.scale(d > 0 ? d : defaultDistance);
        lookAt.add(e, forward);
        u.normalize();
        up.set(u);
        applyCamera();
    }

    /** @return world units per screen pixel at the point (null: at the looked-at point) */
    public double getScale(Position2 at) {
        double d = at == null ? getDistance() : eye.distance(new Point3d(at.x, at.y, at.z));
        double fov = universe.getViewer().getView().getFieldOfView();
        int width = Math.max(1, getWidth());
        return 2 * d * Math.tan(fov / 2) / width;
    }

    /** @return the perspective camera of this view for the project's data; null when it shows no perspective */
    public PerspectiveView getPerspectiveView(Project3 project) {
        return project == null || projection != ProjectionType.PERSPECTIVE ? null : new PerspectiveView(this);
    }

    public ProjectionType getProjection() {
        return projection;
    }

    public void setProjection(ProjectionType projection) {
        this.projection = projection;
        applyCamera();
    }

    public NavigationMode getNavigationMode() {
        return navigationMode;
    }

    /** Sets how the mouse moves the camera; walking levels the camera. */
    public void setNavigationMode(NavigationMode mode) {
        this.navigationMode = mode;
        if (mode == NavigationMode.WALK) {
            up.set(0, 1, 0);
            lookAt.y = eye.y;
            if (getDistance() == 0)
                lookAt.z = eye.z - 1;
            applyCamera();
        }
    }

    /** Puts the camera where the fields say, and fits the clipping distances and projection. */
    private void applyCamera() {
        if (up.length() == 0)
            up.set(0, 1, 0);
        universe.getViewingPlatform().getViewPlatformTransform().setTransform(getViewTransform());
        View v = universe.getViewer().getView();
        double d = Math.max(getDistance(), 1e-3);
        double back = Math.max(1000, d * 100);
        v.setBackClipDistance(back);
        v.setFrontClipDistance(Math.max(back / 3000, 0.01));
        if (projection == ProjectionType.ORTHOGRAPHIC) {
            v.setProjectionPolicy(View.PARALLEL_PROJECTION);
            v.setScreenScalePolicy(View.SCALE_EXPLICIT);
            double visible = 2 * d * Math.tan(v.getFieldOfView() / 2);
            v.setScreenScale(getPhysicalWidth() > 0 ? getPhysicalWidth() / visible : 1 / visible);
        } else {
            v.setProjectionPolicy(View.PERSPECTIVE_PROJECTION);
            v.setScreenScalePolicy(View.SCALE_SCREEN_SIZE);
        }
    }

    private static Point3d world(Position2 p, CoordinateSystem cs) {
        Point3d w = new Point3d(p.x, p.y, p.z);
        if (cs != null)
            cs.toWorld(w);
        return w;
    }

    // ---------------------------------------------------------------- panorama mode

    /** @return the root of the canvas's scene (children may be added and removed) */
    public BranchGroup getRootGroup() {
        return root;
    }

    /**
     * Sets whether the canvas shows a panorama: the camera then stays at the panorama's centre, dragging turns
     * it around and the wheel changes the field of view.
     */
    public void setPanoramic(boolean panoramic) {
        this.panoramic = panoramic;
    }

    public boolean isPanoramic() {
        return panoramic;
    }

    /** Sets whether the camera stays where it is (it only turns). */
    public void setFixedCenter(boolean fixed) {
        this.fixedCenter = fixed;
    }

    /** @return the mouse navigation of the canvas */
    public Navigator getNavigator() {
        return navigator;
    }

    /** Shows or hides the grid of the scene. */
    public void setShowGrid(boolean show) {
        this.showGrid = show;
        gridSwitch.setWhichChild(show ? Switch.CHILD_ALL : Switch.CHILD_NONE);
    }

    /** Sets whether the wheel changes the field of view in small steps. */
    public void setSmoothZoom(boolean smooth) {
        this.smoothZoom = smooth;
    }

    /** Sets the colour of the scene's background. */
    public void setBackgroundStyle(Color color) {
        background.setColor(new Color3f(color.getRed() / 255f, color.getGreen() / 255f, color.getBlue() / 255f));
    }

    /** Sets whether a compass (the camera's heading) is drawn over the scene. */
    public void setShowCompass(boolean show) {
        this.showCompass = show;
        repaint();
    }

    public SceneView getSceneView() {
        return sceneView;
    }

    /** Sets the scene (the station's frame) the canvas shows. */
    public void setSceneView(SceneView sceneView) {
        this.sceneView = sceneView;
    }

    /**
     * Places the camera by a placement of the context's frame (its project's coordinates).
     *
     * @param notify whether the other views hear of the move
     */
    public void setTransform(Transform t, Context context, boolean notify) {
        Transform3D t3 = new Transform3D(t);
        Project3 project = context == null ? null : context.getProject();
        if (project != null && project.getMatrix(false) != null)
            t3.mul(new Transform3D(project.getMatrix(false)), t3);
        setViewTransform(t3);
        if (notify && view != null)
            view.cameraMoved();
    }

    /** Turns the camera where it stands to look at the point (of the context's frame; null: world). */
    public void lookAt(Point3 p, Context context) {
        Point3 w = context == null ? new Point3(p) : Projection.fromWorld(p, null);
        if (context != null && context.getProject() != null && context.getProject().getMatrix(false) != null)
            context.getProject().getMatrix(false).transform(w);
        if (w.distance(eye) < 1e-9)
            return;
        lookAt.set(w);
        applyCamera();
    }

    /** Puts the camera at the eye looking at the focus, its up vector the vertical. */
    public void placeCamera(Point3d eyePosition, Point3d focus) {
        if (eyePosition.distance(focus) < 1e-9)
            return;
        eye.set(eyePosition);
        lookAt.set(focus);
        up.set(0, 1, 0);
        applyCamera();
    }

    /** Builds the scene if needed and puts the camera in its start pose: looking ahead from the origin in a panorama. */
    public void initCamera() {
        initialize();
        if (panoramic)
            placeCamera(new Point3d(), new Point3d(0, 0, -1));
        else
            resetCamera();
        setFieldOfView(defaultFieldOfView);
    }

    /** @return the camera's horizontal field of view, radians */
    public double getFieldOfView() {
        return universe.getViewer().getView().getFieldOfView();
    }

    public void setFieldOfView(double radians) {
        universe.getViewer().getView().setFieldOfView(Math.max(MIN_FOV, Math.min(MAX_FOV, radians)));
        applyCamera();
    }

    public double getDefaultFieldOfView() {
        return defaultFieldOfView;
    }

    /** @return the placement of the camera (camera to world); with a context, to the context's frame */
    public Transform3D getViewTransform(Context context) {
        Transform3D t = getViewTransform();
        Project3 project = context == null ? null : context.getProject();
        if (project != null && project.getMatrix(true) != null)
            t.mul(new Transform3D(project.getMatrix(true)), t);
        return t;
    }

    /** Shows the cursor the canvas's mode calls for: a hand where dragging turns the camera. */
    public void updateCursor() {
        setCursor(java.awt.Cursor.getPredefinedCursor(
                interactive || panoramic ? java.awt.Cursor.HAND_CURSOR : java.awt.Cursor.DEFAULT_CURSOR));
    }

    /** Adds a listener of the frames; it is told before and after each frame. */
    public void addRenderListener(Predicate<RenderEvent> listener) {
        renderListeners.add(listener);
    }

    /** Takes a listener of the frames away. */
    public void removeRenderListener(Predicate<RenderEvent> listener) {
        renderListeners.remove(listener);
    }

    /** Draws the scene again (an image it shows changed). */
    public void refreshImage(java.awt.Rectangle area) {
        if (area == null)
            repaint();
        else
            repaint(area.x, area.y, area.width, area.height);
    }

    /**
     * @return the point under the pixel in the context's frame: the scene point hit, else the point of the ray
     *         at the looked-at distance
     */
    public Position2 unproject(int x, int y, Context context) {
        PickRay ray = new PickRay(this, null, new AngleRange(x, y), null);
        ItemNode hit = pick(ray, PickInfo.PICK_GEOMETRY, false, 0, false);
        Point3 p;
        if (hit != null && hit.getIntersection() != null) {
            p = new Point3(hit.getIntersection().getPoint());
        } else {
            p = new Point3(ray.origin);
            p.scaleAdd(getDistance(), ray.direction, p);
        }
        return new Position2(Projection.fromWorld(p, context));
    }

    /** @return how the canvas is picked: a panorama at its sphere, else its items */
    public PickMode getPickMode() {
        return panoramic ? PickMode.PANORAMIC : PickMode.ITEM;
    }

    /** Shows the panorama group (null: none) in place of the one shown. */
    public void showPanorama(BranchGroup group) {
        panoramaGroup.removeAllChildren();
        if (group != null) {
            if (group.isLive())
                group.detach();
            panoramaGroup.addChild(group);
        }
    }

    /** @return the transparency of the panoramas, changed by their fades */
    public TransparencyAttributes getPanoramaFade() {
        return panoramaFade;
    }

    /** Sets how much the panorama shows: 1 fully, 0 not. */
    public void setPanoramaOpacity(float opacity) {
        float o = Math.max(0f, Math.min(1f, opacity));
        panoramaFade.setTransparencyMode(o >= 1f ? TransparencyAttributes.NONE : TransparencyAttributes.BLENDED);
        panoramaFade.setTransparency(1f - o);
    }

    /** Stops or restarts the drawing of the canvas. */
    public void setPaused(boolean paused) {
        setSuspended(paused);
    }

    @Override
    public void preRender() {
        for (Predicate<RenderEvent> l : renderListeners)
            l.test(RenderEvent.PRE_RENDER);
    }

    /** Turns the camera where it stands: yaw about the vertical, pitch about its right axis. */
    private void look(double yaw, double pitch) {
        Vector3d f = new Vector3d();
        f.sub(lookAt, eye);
        double d = f.length();
        if (d == 0)
            return;
        double currentYaw = Math.atan2(f.x, -f.z);
        double currentPitch = Math.asin(Math.max(-1, Math.min(1, f.y / d)));
        double newYaw = currentYaw + yaw;
        double newPitch = Math.max(-MAX_PITCH, Math.min(MAX_PITCH, currentPitch + pitch));
        lookAt.set(eye.x + d * Math.cos(newPitch) * Math.sin(newYaw), eye.y + d * Math.sin(newPitch),
                eye.z - d * Math.cos(newPitch) * Math.cos(newYaw));
        up.set(0, 1, 0);
        applyCamera();
    }

    // ---------------------------------------------------------------- navigation

    /** Turns the camera around the looked-at point: yaw around the vertical, pitch around its right axis. */
    public void orbit(double yaw, double pitch) {
        Vector3d axis = new Vector3d();
        axis.sub(eye, lookAt);
        double d = axis.length();
        if (d == 0)
            return;
        double currentYaw = Math.atan2(axis.x, axis.z);
        double currentPitch = Math.asin(Math.max(-1, Math.min(1, axis.y / d)));
        double newYaw = currentYaw - yaw;
        double newPitch = Math.max(floating ? -MAX_PITCH : 0, Math.min(MAX_PITCH, currentPitch + pitch));
        eye.set(lookAt.x + d * Math.cos(newPitch) * Math.sin(newYaw), lookAt.y + d * Math.sin(newPitch),
                lookAt.z + d * Math.cos(newPitch) * Math.cos(newYaw));
        up.set(0, 1, 0);
        applyCamera();
    }

    /** Moves the camera and the looked-at point by steps along the camera's right, up and forward axes. */
    public void move(double right, double upward, double forward) {
        Vector3d f = new Vector3d();
        f.sub(lookAt, eye);
        if (navigationMode == NavigationMode.WALK)
            f.y = 0;
        if (f.length() == 0)
            return;
        f.normalize();
        Vector3d r = new Vector3d();
        r.cross(f, up);
        r.normalize();
        Vector3d u = new Vector3d(0, 1, 0);
        if (navigationMode != NavigationMode.WALK) { // the camera's own up, square to its right and forward axes
            u.cross(r, f);
            u.normalize();
        }
        Vector3d shift = new Vector3d();
        shift.scaleAdd(right, r, shift);
        shift.scaleAdd(upward, u, shift);
        shift.scaleAdd(forward, f, shift);
        eye.add(shift);
        lookAt.add(shift);
        applyCamera();
    }

    /** Turns the camera in place around the vertical through it (walking: looking around). */
    public void turn(double yaw) {
        Vector3d f = new Vector3d();
        f.sub(lookAt, eye);
        Transform3D rot = new Transform3D();
        rot.rotY(-yaw);
        rot.transform(f);
        lookAt.add(eye, f);
        applyCamera();
    }

    /** Moves the camera towards (factor below 1) or away from the looked-at point. */
    public void zoom(double factor) {
        setDistance(Math.max(1e-3, getDistance() * factor));
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public boolean isInteractive() {
        return interactive;
    }

    /** Sets whether the camera may go below the looked-at point's level when it orbits. */
    public void setFloating(boolean floating) {
        this.floating = floating;
    }

    /** Sets whether lines are drawn smoothed (antialiased) in this canvas. */
    public void setDetailed(boolean detailed) {
        this.detailed = detailed;
        universe.getViewer().getView().setSceneAntialiasingEnable(detailed);
    }

    /** @return the behaviour that turns the camera slowly around the looked-at point */
    public Spin getBehavior() {
        return spin;
    }

    public void setAutoRotate(boolean on) {
        spin.setEnable(on);
    }

    /** Stops or restarts the drawing of the canvas. */
    public void setSuspended(boolean suspended) {
        if (suspended)
            stopRenderer();
        else
            startRenderer();
    }

    /** Shows or hides the navigation bar of the view over the canvas. */
    public void setToolbarVisible(boolean visible) {
        this.toolbarVisible = visible;
        if (visible && overlay == null && view != null)
            overlay = NavigationMenu.buildItems(view, view.getToolbarActions());
        repaint();
    }

    @Override
    public void postRender() {
        if (getWidth() <= 0 || getHeight() <= 0)
            return;
        // J3DGraphics2D draws images only, so the overlays are drawn on one first
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(getWidth(), getHeight(),
                java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
        Application.getOverlayManager().paint(g);
        if (toolbarVisible && overlay != null)
            overlay.paint(g, new Dimension(getWidth(), getHeight()));
        if (showCompass) {
            double heading = Math.atan2(lookAt.x - eye.x, -(lookAt.z - eye.z));
            int cx = getWidth() - 30;
            int cy = 30;
            g.setColor(Color.WHITE);
            g.drawOval(cx - 20, cy - 20, 40, 40);
            g.setColor(Color.RED);
            g.drawLine(cx, cy, cx - (int) (18 * Math.sin(heading)), cy - (int) (18 * Math.cos(heading)));
        }
        g.dispose();
        J3DGraphics2D g2 = getGraphics2D();
        g2.drawAndFlushImage(image, 0, 0, null);
        java.util.concurrent.CompletableFuture<java.awt.image.BufferedImage> wanted = wantedFrame;
        if (wanted != null) {
            wantedFrame = null;
            org.jogamp.java3d.Raster raster = new org.jogamp.java3d.Raster(new Point3f(), org.jogamp.java3d.Raster.RASTER_COLOR, 0, 0,
                    getWidth(), getHeight(), new org.jogamp.java3d.ImageComponent2D(org.jogamp.java3d.ImageComponent.FORMAT_RGB,
                            getWidth(), getHeight()), null);
            getGraphicsContext3D().readRaster(raster);
            wanted.complete(raster.getImage().getImage());
        }
        for (Predicate<RenderEvent> l : renderListeners)
            l.test(RenderEvent.POST_RENDER);
    }

    /** Turns the camera a little around the looked-at point on every frame while it is enabled. */
    public final class Spin extends Behavior {
        private final WakeupOnElapsedFrames everyFrame = new WakeupOnElapsedFrames(0);

        /** Starts or stops the turning; the same as {@link #setEnable(boolean)}. */
        public void setEnabled(boolean enabled) {
            setEnable(enabled);
        }

        @Override
        public void initialize() {
            wakeupOn(everyFrame);
        }

        @Override
        public void processStimulus(Iterator<org.jogamp.java3d.WakeupCriterion> criteria) {
            javax.swing.SwingUtilities.invokeLater(() -> orbit(0.005, 0)); // the camera is moved on the UI thread only
            wakeupOn(everyFrame);
        }
    }

    /** Moves the camera with the mouse: drag to orbit or walk, right drag to pan, wheel to zoom. */
    public final class Navigator extends MouseAdapter {

        private boolean locked;
        private boolean popupPending, dragged;

        /** Sets whether the navigation keeps the camera where it is (it only turns). */
        public void setLocked(boolean locked) {
            this.locked = locked;
        }

        private boolean overlayHit(InputEventType type, MouseEvent e) {
            return toolbarVisible && overlay != null
                    && overlay.dispatch(type, new ClickEvent(e), e.getX(), e.getY(), getSize());
        }

        @Override
        public void mousePressed(MouseEvent e) {
            lastX = e.getX();
            lastY = e.getY();
            if (view != null)
                AppContext2.setCurrent(view);
            if (overlayHit(InputEventType.EVT_TYPE_MOUSE_PRESSED, e))
                return;
            // the menu waits for the release (where the press opens it, as under X11): a right drag pans instead
            popupPending = e.isPopupTrigger();
            dragged = false;
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            if (overlayHit(InputEventType.EVT_TYPE_MOUSE_RELEASED, e))
                return;
            boolean popup = (e.isPopupTrigger() || popupPending) && !dragged;
            popupPending = false;
            if (popup && view != null)
                view.showPopup(e.getPoint());
            else if (view != null) {
                view.cameraMoved();
                view.mouseReleased(e);
            }
        }

        @Override
        public void mouseMoved(MouseEvent e) {
            if (toolbarVisible && overlay != null)
                overlay.hover(e.getX(), e.getY(), getSize());
        }

        private boolean navigating() {
            return interactive && (view == null || view.isNavigationEnabled()
                    && view.interactionMode == InteractionMode.CHANGE_CAMERA_POSITION);
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            dragged = true;
            int dx = e.getX() - lastX;
            int dy = e.getY() - lastY;
            lastX = e.getX();
            lastY = e.getY();
            if (!navigating())
                return;
            double scale = getScale(null);
            // the mouse shortcuts of the settings (key bindings) say which drag pans and which turns
            boolean pan = SmoothShortcuts.PAN.matches(e);
            if (panoramic || navigationMode == NavigationMode.STATIONNARY) {
                double perPixel = getFieldOfView() / Math.max(1, getWidth());
                look(dx * perPixel, dy * perPixel);
                if (view != null)
                    view.cameraMoved();
            } else if (locked || fixedCenter) {
                orbit(dx * TURN_PER_PIXEL, dy * TURN_PER_PIXEL);
            } else if (navigationMode == NavigationMode.WALK) {
                if (TimingShortcuts.STEP.matches(e)) {
                    move(-dx * scale, 0, 0);
                } else if (TimingShortcuts.WALK.matches(e)) {
                    turn(dx * TURN_PER_PIXEL);
                    move(0, 0, -dy * scale);
                }
            } else if (pan) {
                move(-dx * scale, dy * scale, 0);
            } else if (SmoothShortcuts.ROTATE.matches(e)) {
                orbit(dx * TURN_PER_PIXEL, dy * TURN_PER_PIXEL);
            }
        }

        @Override
        public void mouseWheelMoved(MouseWheelEvent e) {
            if (!interactive || (view != null && !view.isZoomEnabled()))
                return;
            double clicks = e.getPreciseWheelRotation();
            if (panoramic)
                setFieldOfView(getFieldOfView() * Math.pow(smoothZoom ? 1.05 : 1.2, clicks));
            else if (locked || fixedCenter)
                zoom(Math.pow(1.1, clicks));
            else if (navigationMode == NavigationMode.WALK)
                move(0, 0, -clicks * 20 * getScale(null));
            else
                zoom(Math.pow(1.1, clicks));
            if (view != null)
                view.cameraMoved();
        }
    }

    /** @return the name of the view the canvas belongs to: its title; empty without one */
    public String getViewName() {
        return view != null ? view.getTitle() : "";
    }

    /** @return the pixel the world point shows at */
    public AngleRange toScreen(org.jogamp.vecmath.Tuple3d world) {
        org.jogamp.java3d.Transform3D toPlate = new org.jogamp.java3d.Transform3D();
        getVworldToImagePlate(toPlate);
        Point3d p = new Point3d(world);
        toPlate.transform(p);
        org.jogamp.vecmath.Point2d pixel = new org.jogamp.vecmath.Point2d();
        getPixelLocationFromImagePlate(p, pixel);
        return new AngleRange(pixel.x, pixel.y);
    }

    /** @return the direction of the ray from the camera through the pixel, in the world */
    public Vector3 toDirection(int x, int y, Project3 project) {
        return new Vector3(new PickRay(this, null, new AngleRange(x, y), null).direction);
    }

    /** @return the colour an item part of that colour is drawn in, in the state (as {@link #createAppearance}) */
    public static Color resolveColor(SelectionState state, String partType, Color color, Object style, Condition canvas) {
        Color c = color != null ? color : Color.GRAY;
        switch (state) {
        case SELECTED: return Color.ORANGE;
        case HOVERED: return c.brighter();
        case SELECTED_VERTEX: return Color.RED;
        default: return c;
        }
    }

    // ---------------------------------------------------------------- picking

    /** @return the picker of this canvas's scene */
    public Picker getPicker() {
        return picker;
    }

    /** @return the point of the scene under the pixel, or null when the ray from the camera hits nothing */
    public Position2 pickPoint(int x, int y) {
        ItemNode hit = pickAt(x, y);
        return hit == null || hit.getIntersection() == null ? null : hit.getIntersection().getPoint();
    }

    /** @return the layer drawn under the pixel, or null */
    public Layer pickLayer(int x, int y) {
        ItemNode hit = pickAt(x, y);
        Object picked = hit == null || hit.getNode() == null ? null : hit.getNode().getUserData();
        return picked instanceof Layer layer ? layer : null;
    }

    /** @return what the ray from the camera through the pixel hits first, else the nearest point of a cloud in the pick canvas's cone about it, or null */
    private ItemNode pickAt(int x, int y) {
        ItemNode hit = pick(new PickRay(this, null, new AngleRange(x, y), null), PickInfo.PICK_GEOMETRY, false, 0, false);
        if (hit != null)
            return hit;
        getPickCanvas().setShapeLocation(x, y); // a ray meets a point only exactly: the cone of the canvas's tolerance does
        return pick(getPickCanvas().getPickShape(), PickInfo.PICK_GEOMETRY, false, 0, false);
    }

    /**
     * Picks the scene's contributed shapes with a ray.
     *
     * @param mode {@link PickInfo#PICK_GEOMETRY} to hit shapes, {@link PickInfo#PICK_BOUNDS} to hit their bounds
     * @param withMarkers whether the markers can be hit too
     * @param minDistance hits closer than this to the ray's start are skipped
     * @param any true takes any hit, false the closest
     * @return the hit, or null
     */
    public ItemNode pick(PickRay ray, int mode, boolean withMarkers, double minDistance, boolean any) {
        return pick(ray.toPickShape(), mode, withMarkers, minDistance, any);
    }

    private ItemNode pick(PickShape shape, int mode, boolean withMarkers, double minDistance, boolean any) {
        if (!initialized)
            return null;
        int flags = PickInfo.NODE | PickInfo.LOCAL_TO_VWORLD
                | (mode == PickInfo.PICK_GEOMETRY ? PickInfo.CLOSEST_INTERSECTION_POINT | PickInfo.CLOSEST_DISTANCE : 0);
        List<PickInfo> hits = new ArrayList<>();
        for (BranchGroup g : withMarkers ? new BranchGroup[] {slotGroup, modelGroup, markerGroup}
                : new BranchGroup[] {slotGroup, modelGroup}) {
            try {
                PickInfo[] found = g.pickAllSorted(mode, flags, shape);
                if (found != null)
                    for (PickInfo info : found)
                        hits.add(info);
            } catch (RuntimeException e) {
                Log.logger.debug("Pick failed: " + e.getMessage());
            }
        }
        PickInfo best = null;
        for (PickInfo info : hits) {
            double d = mode == PickInfo.PICK_GEOMETRY ? info.getClosestDistance() : 0;
            if (d < minDistance)
                continue;
            if (best == null || d < best.getClosestDistance()) {
                best = info;
                if (any)
                    break;
            }
        }
        if (best == null)
            return null;
        Node node = best.getNode();
        ItemNode.Extent extent = null;
        if (node != null) {
            org.jogamp.java3d.Bounds b = node.getBounds();
            if (b != null && best.getLocalToVWorld() != null)
                b.transform(best.getLocalToVWorld());
            BoundingBox box = new BoundingBox(b);
            Point3d lower = new Point3d();
            Point3d upper = new Point3d();
            box.getLower(lower);
            box.getUpper(upper);
            extent = new ItemNode.Extent(lower, upper);
        }
        Point3d point = best.getClosestIntersectionPoint() == null ? null : new Point3d(best.getClosestIntersectionPoint());
        if (point != null && best.getLocalToVWorld() != null)
            best.getLocalToVWorld().transform(point); // the point is given in the picked node's own coordinates
        ItemNode.Intersection hit = point == null ? null : new ItemNode.Intersection(point, best.getClosestDistance());
        return new ItemNode(node, extent, hit);
    }

    /** @return the picker of the canvas's scene by pixel (geometry with intersection details), made once */
    public synchronized org.jogamp.java3d.utils.picking.PickCanvas getPickCanvas() {
        if (pickCanvas == null) {
            pickCanvas = new org.jogamp.java3d.utils.picking.PickCanvas(this, root);
            pickCanvas.setMode(org.jogamp.java3d.utils.picking.PickTool.GEOMETRY_INTERSECT_INFO);
        }
        return pickCanvas;
    }

    /** @return the world point of the pick result's intersection nearest to the camera, or null when it has none */
    public Position2 getIntersection(org.jogamp.java3d.utils.picking.PickResult result) {
        if (result == null || result.numIntersections() == 0)
            return null;
        org.jogamp.java3d.utils.picking.PickIntersection hit = result.getClosestIntersection(new Point3d(eye));
        return hit == null ? null : new Position2(hit.getPointCoordinatesVW());
    }

    /** Adds a target (a point, a point cloud) that the point picker of the owner can hit. */
    public void addTarget(Object owner, Targetable target) {
        targets.computeIfAbsent(owner, o -> java.util.concurrent.ConcurrentHashMap.newKeySet()).add(target);
    }

    public void removeTarget(Object owner, Targetable target) {
        Set<Targetable> owned = targets.get(owner);
        if (owned != null)
            owned.remove(target);
    }

    /** @return the picker of the targets of the owner; of all targets for null */
    public PointPicker getPointPicker(Object owner) {
        return new PointPicker(owner);
    }

    /** Picks the targets (points, point clouds) added to the canvas near a pixel. */
    public final class PointPicker {

        private final Object owner;

        PointPicker(Object owner) {
            this.owner = owner;
        }

        /**
         * @param view the view that picks
         * @param filter the targets that may be hit; null for all
         * @param radius how far, in pixels, a hit may lie from the pixel
         * @param any true stops at the first hit
         * @return the hits, the nearest to the camera first
         */
        public List<ItemNode> pick(int x, int y, CommandSource view, Predicate<Targetable> filter, double radius,
                boolean any) {
            List<ItemNode> hits = new ArrayList<>();
            PickRay ray = new PickRay(Condition.this, null, new AngleRange(x, y), null);
            Position2 origin = new Position2(ray.origin);
            Vector3 direction = new Vector3(ray.direction);
            double length = universe.getViewer().getView().getBackClipDistance();
            Transform3D toImage = new Transform3D();
            getVworldToImagePlate(toImage);
            for (Map.Entry<Object, Set<Targetable>> owned : targets.entrySet()) {
                if (owner != null && !owner.equals(owned.getKey()))
                    continue;
                for (Targetable target : owned.getValue()) {
                    if (filter != null && !filter.test(target))
                        continue;
                    ScreenPoint hit = target.intersect(origin, direction, length);
                    if (hit == null)
                        continue;
                    Point3d onImage = new Point3d(hit);
                    toImage.transform(onImage);
                    org.jogamp.vecmath.Point2d pixel = new org.jogamp.vecmath.Point2d();
                    getPixelLocationFromImagePlate(onImage, pixel);
                    if (pixel.distance(new org.jogamp.vecmath.Point2d(x, y)) > radius)
                        continue;
                    ItemNode pick = new ItemNode(new Candidate(hit));
                    pick.setTarget(target, target.getOwner());
                    hits.add(pick);
                    if (any)
                        return hits;
                }
            }
            ItemNode.sortByDistance(hits, origin);
            return hits;
        }
    }

    /**
     * @return what the canvas shows now, as an RGB image: the next frame the renderer draws while it is shown, else
     *         an off-screen rendering of the scene; null when it has no size
     */
    public java.awt.image.BufferedImage getImage() {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0)
            return null;
        if (isShowing() && !isOffScreen()) {
            try {
                java.util.concurrent.CompletableFuture<java.awt.image.BufferedImage> frame = new java.util.concurrent.CompletableFuture<>();
                wantedFrame = frame;
                getView().repaint();
                java.awt.image.BufferedImage shot = frame.get(5, java.util.concurrent.TimeUnit.SECONDS);
                java.awt.image.BufferedImage rgb = new java.awt.image.BufferedImage(w, h,
                        java.awt.image.BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D g = rgb.createGraphics();
                g.drawImage(shot, 0, 0, null);
                g.dispose();
                return rgb;
            } catch (InterruptedException | java.util.concurrent.ExecutionException | java.util.concurrent.TimeoutException e) {
                Log.logger.error("Cannot capture the view: " + e);
                return null;
            }
        }
        if (!isOffScreen())
            return null;
        java.awt.image.BufferedImage rgb = new java.awt.image.BufferedImage(w, h,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        setOffScreenBuffer(new org.jogamp.java3d.ImageComponent2D(org.jogamp.java3d.ImageComponent.FORMAT_RGB, rgb,
                true, false));
        getScreen3D().setSize(w, h);
        getScreen3D().setPhysicalScreenWidth(0.0254 / 90.0 * w);
        getScreen3D().setPhysicalScreenHeight(0.0254 / 90.0 * h);
        renderOffScreenBuffer();
        waitForOffScreenRendering();
        return getOffScreenBuffer().getImage();
    }

    /** Picks along rays in the scene of this canvas. */
    public class Picker {

        /** @return the closest shape that the ray from p along the direction hits, or null */
        public ItemNode pickClosest(Position2 p, Vector3 direction) {
            return pick(new PickRay(p, direction), PickInfo.PICK_GEOMETRY, false, 0, false);
        }

        /**
         * Sets the ray through the pixel (x + dx, y + dy): its origin at the camera, its end at the looked-at
         * distance, its unit direction, and the normal of the plane facing the camera (against the direction).
         */
        public void computeRay(int x, int y, int dx, int dy, Context context, Position2 origin, Position2 end,
                Vector3 direction, Vector3 normal) {
            PickRay ray = new PickRay(Condition.this, context, new AngleRange(x + dx, y + dy), null);
            origin.set(ray.origin);
            direction.set(ray.direction);
            direction.normalize();
            end.scaleAdd(getDistance(), direction, origin);
            normal.negate(direction);
        }
    }

    // ---------------------------------------------------------------- appearances

    /**
     * Makes the appearance of an overlay part (a handle, a marker, an outline).
     *
     * @param state how the part is selected: selected parts are orange, hovered ones brighter, a selected vertex red
     * @param edgeType kind of edge; with the object type it names the appearance
     * @param objectType kind of object
     * @param faceType kind of face; null draws both sides of its polygons
     * @param color colour of the part; null for grey
     * @param canvas the canvas that draws it; lines are smoothed where it is detailed
     * @param onTop true draws the part over the scene (no depth test), half transparent
     */
    public static Appearance createAppearance(SelectionState state, String edgeType, String objectType, String faceType,
            Color color, Condition canvas, boolean onTop) {
        Color c = color != null ? color : Color.GRAY;
        switch (state) {
        case SELECTED: c = Color.ORANGE; break;
        case HOVERED: c = c.brighter(); break;
        case SELECTED_VERTEX: c = Color.RED; break;
        default: break;
        }
        Color3f c3 = new Color3f(c.getRed() / 255f, c.getGreen() / 255f, c.getBlue() / 255f);
        Appearance a = new Appearance();
        a.setName(edgeType + "/" + objectType + (faceType == null ? "" : "/" + faceType));
        Material m = new Material();
        m.setDiffuseColor(c3);
        m.setAmbientColor(c3);
        m.setEmissiveColor(new Color3f(c3.x * 0.3f, c3.y * 0.3f, c3.z * 0.3f));
        m.setLightingEnable(true);
        a.setMaterial(m);
        a.setColoringAttributes(new ColoringAttributes(c3, ColoringAttributes.SHADE_GOURAUD));
        a.setLineAttributes(new LineAttributes(onTop ? 2f : 1f, LineAttributes.PATTERN_SOLID,
                canvas != null && canvas.detailed));
        PolygonAttributes polygons = new PolygonAttributes();
        polygons.setCullFace(faceType == null ? PolygonAttributes.CULL_NONE : PolygonAttributes.CULL_BACK);
        polygons.setBackFaceNormalFlip(faceType == null);
        a.setPolygonAttributes(polygons);
        if (onTop) {
            RenderingAttributes rendering = new RenderingAttributes();
            rendering.setDepthBufferEnable(false);
            rendering.setDepthBufferWriteEnable(false);
            a.setRenderingAttributes(rendering);
            a.setTransparencyAttributes(new TransparencyAttributes(TransparencyAttributes.NICEST, 0.3f));
        }
        return a;
    }

    /** @return the context of the view the canvas belongs to; the running project's without one */
    public Context getContext() {
        Context context = view != null ? view.getDefaultView() : null;
        return context != null ? context : App2.getContext();
    }

    /**
     * @return the colour vector the settings give the named colour in the state; the colour's own (null: the
     *         settings' fallback) when they give none
     */
    public static Vec3 findStyle(SelectionState state, String colorName, Color color, Condition canvas) {
        return AppearanceStyles.resolveOverrideVector(state, colorName, color);
    }
}
