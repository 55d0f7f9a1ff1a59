package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import geometry.ImperialUnits;
import geometry.Matrix2;
import geometry.Point3;
import geometry.Position2;
import geometry.Transform;
import geometry.Vector3;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.vecmath.Tuple3d;

/**
 * A solid of the project made from a few parameters (a sphere, a box): placed by its centre and a uniform
 * scale, sized by its half size, with the properties every item of the model has (material, notes, status,
 * layer keys, link) and the children it makes (an inner box).
 */
public abstract class PrimitiveItem extends ClassInfo {

	/** Whether the item has been given its shape. */
	protected boolean initialized;
	/** The half size of the solid in its own units: a sphere's radius, half a box's edge. */
	protected float halfSize;
	/** The box of the solid in its own units, and in the context's. */
	protected ModelFitter localBox = new ModelFitter();
	protected ModelFitter worldBox = new ModelFitter();
	/** The radius of a sphere holding the solid. */
	protected float boundingRadius;
	/** The step of the drag that edits the item. */
	protected int editPhase;
	/** The key of the offset the item's points were written relative to. */
	protected String originReference;

	private final Point3 center = new Point3();
	private final Point3 pivot = new Point3();
	private float scale = 1.0f;
	private Context itemContext;
	private final Map<String, Object> children = new HashMap<>();
	private final Map<DataSource, Object> previousValues = new HashMap<>();
	private final Map<PointRole, ImperialUnits> previousPoints = new EnumMap<>(PointRole.class);
	private int activeControl = -1;
	private boolean visible = true;
	private boolean loaded;
	private String material = "";
	private String notes = "";
	private String tag = "";
	private String role = "";
	private String owner;
	private String link;
	private int status;
	private String groupKey;
	private String layerKey;
	private String viewKey;
	private Date creationDate = new Date();

	protected PrimitiveItem() {
		super(null, null);
	}

	/**
	 * @param parent    the program the item belongs to; null for the running one
	 * @param container the context the item is placed in
	 */
	protected PrimitiveItem(Application parent, Context container) {
		super(null, null);
		itemContext = container;
	}

	@Override
	public String getClassName() {
		return getTypeName();
	}

	/** @return the number of the kind of item in the project's files */
	public abstract int getTypeCode();

	/** @return the name of the kind of item */
	public abstract String getTypeName();

	/** Makes the detector of the shape's points: the points near its surface, fitted by the shape. */
	public abstract BaseDetector createDetector(List<?> sources, List<AbstractSiteCriteria> keepOut, boolean filtered,
			int level, Map<?, ?> cache, int limit);

	@Override
	public Context getContext() {
		return itemContext != null ? itemContext : super.getContext();
	}

	// --- shape ---

	/** @return whether the solid closes round a volume */
	public boolean isClosed() {
		return false;
	}

	public boolean isPlanar() {
		return false;
	}

	public boolean isComposite() {
		return false;
	}

	public boolean hasVolume() {
		return false;
	}

	public boolean supportsBoolean() {
		return false;
	}

	public boolean supportsMeasure() {
		return false;
	}

	/** @return whether the item has been given a size */
	public boolean isDefined() {
		return initialized && halfSize != 0.0f;
	}

	/** @return the volume in the context's units; -1 when not defined */
	public double computeVolume() {
		return -1.0;
	}

	/** @return the centre in the context's coordinates */
	public ImperialUnits getCenter() {
		return new ImperialUnits(center);
	}

	/** @return the centre in the world */
	public Point3 getWorldCenter() {
		Context context = getContext();
		return new Point3(Projection.toWorld(new ImperialUnits(center), getContext()));
	}

	/** Places the centre, given in the context's coordinates. */
	public void setCenter(Tuple3d c) {
		center.set(c);
		initialized = true;
		invalidate();
	}

	/** Places the centre, given in the coordinates of the context (null: the item's own). */
	public void setCenter(Tuple3d c, Context context, boolean notify) {
		setCenter(context == null || getContext() == null ? new Point3(c)
				: ContextUtils.transform(new Point3(c), context, getContext()));
		if (notify) {
			fireChange(ChangeKind.ITEM_ADDED, true);
		}
	}

	/** Moves the centre to the point (the context's coordinates). */
	public void moveTo(Position2 p) {
		if (p != null) {
			setCenter(p);
		}
	}

	/** Sets the point the item turns about, relative to its centre. */
	public void setPivot(float x, float y, float z) {
		pivot.set(x, y, z);
	}

	/** @return the uniform scale of the item */
	public float getScale() {
		return scale;
	}

	/** @return the half size: in the item's own units when local, else scaled into the context's */
	public float getSize(boolean local) {
		return local ? halfSize : halfSize * scale;
	}

	/** @return the scaled size, as shown */
	public float getScaledSize() {
		return getSize(false);
	}

	/** Sets the half size, in the context's units. */
	public void setSize(double size, boolean maintainScale) {
		halfSize = (float) (size / scale);
		initialized = true;
		invalidate();
	}

	/** Sets the radius (the half size), in the context's units. */
	public void setRadius(double radius, boolean notify) {
		setSize(radius, false);
		if (notify) {
			fireChange(ChangeKind.ITEM_ADDED, true);
		}
	}

	/** Sets the half size in the item's own units. */
	public void resize(double size, boolean notify) {
		halfSize = (float) size;
		invalidate();
	}

	/** @return the placement: the centre and the scale */
	public Transform getBaseTransform() {
		Transform t = new Transform();
		t.setIdentity();
		t.setScale(scale);
		t.setTranslation(new org.jogamp.vecmath.Vector3f((float) center.x, (float) center.y, (float) center.z));
		return t;
	}

	public Transform getPlacementTransform() {
		return getBaseTransform();
	}

	public Transform getModelTransform() {
		return getBaseTransform();
	}

	public Transform getInverseTransform() {
		return MatrixUtils.invert(getBaseTransform());
	}

	/** Places the item by the transform: its translation is the centre, its scale the item's. */
	public void setTransform(Transform t) {
		org.jogamp.vecmath.Vector3f move = new org.jogamp.vecmath.Vector3f();
		t.get(move);
		center.set(move.x, move.y, move.z);
		float s = t.getScale();
		scale = s == 0 ? 1.0f : s;
	}

	/** Brings the item's bounds up to date with its shape. */
	public void updateBounds() {
		localBox = new ModelFitter();
		worldBox = new ModelFitter();
		if (!isDefined()) {
			return;
		}
		float r = getSize(false);
		localBox.fit(List.of(new PointRecord(-halfSize, -halfSize, -halfSize), new PointRecord(halfSize, halfSize, halfSize)), null);
		worldBox.fit(List.of(new PointRecord(center.x - r, center.y - r, center.z - r), new PointRecord(center.x + r, center.y + r, center.z + r)), null);
		boundingRadius = 1.1f * r;
		notifyBoundsChanged();
	}

	/** Tells the views that the item's bounds changed. */
	public void notifyBoundsChanged() {
		refresh();
	}

	/** Marks the item's shape as changed: its bounds are made again. */
	public void invalidate() {
		updateBounds();
	}

	/** Makes the item's shape from its parameters. */
	public void initialize() {
		initialized = true;
		updateBounds();
	}

	/** @return whether the point (context coordinates) lies in the solid */
	public boolean contains(double x, double y, double z) {
		return isDefined() && worldBox.distanceTo(x, y, z) == 0.0;
	}

	/** @return the distance of the point (context coordinates) from the solid's surface */
	public double distanceTo(double x, double y, double z) {
		return isDefined() ? worldBox.distanceTo(x, y, z) : Double.MAX_VALUE;
	}

	/** @return where the ray meets the solid; null when it misses */
	public ScreenPoint intersect(Position2 origin, Vector3 direction) {
		return null;
	}

	/** @return whether the solid reaches into the box */
	public boolean intersects(ModelFitter box) {
		return false;
	}

	// --- properties shown in the property table ---

	/** @return the values the item shows */
	public Stream<DataSource> getDataSources() {
		return Stream.of(PrimitiveSource.values());
	}

	/** @return the label of each value */
	public Map<DataSource, String> getSourceLabels() {
		Map<DataSource, String> labels = new LinkedHashMap<>();
		labels.put(PrimitiveSource.RADIUS, Messages.format("primitive.radius", new Object[0]));
		return labels;
	}

	/** @return the values shown with their hints */
	public Map<DataSource, String> getSourceHints() {
		Map<DataSource, String> hints = new LinkedHashMap<>();
		getDataSources().forEach(source -> includeSource(source, hints));
		return hints;
	}

	/** Leaves the sources out of the hints. */
	protected void excludeSources(Map<DataSource, String> hints, DataSource[] sources) {
		for (DataSource s : sources) {
			hints.remove(s);
		}
	}

	/** Puts the source into the hints, with its label. */
	protected void includeSource(DataSource source, Map<DataSource, String> hints) {
		hints.put(source, getSourceLabels().get(source));
	}

	/** @return whether the value may be edited */
	public ActionEnablement getEnablement(DataSource source, Object target) {
		return isReadOnly() ? ActionEnablement.READ_ONLY : ActionEnablement.ENABLED;
	}

	/** @return the value of the source */
	public Object getSourceValue(DataSource source) {
		if (source == PrimitiveSource.RADIUS) {
			return Double.valueOf(getSize(false));
		}
		return null;
	}

	/** Sets the value of the source; @return whether it was set */
	public boolean setSourceValue(DataSource source, Object value, boolean undoOrRedo) {
		if (source == PrimitiveSource.RADIUS && value instanceof Number) {
			Object old = getSourceValue(source);
			setSize(((Number) value).doubleValue(), false);
			fireSourceChanged(source, old, true, undoOrRedo, undoOrRedo);
			return true;
		}
		return false;
	}

	/** Keeps the value the source had before a change, for undo. */
	protected void storePreviousValue(DataSource source, Object value) {
		previousValues.put(source, value);
	}

	/** Keeps where a point of the item was before a change, for undo. */
	protected void storePoint(PointRole role, ImperialUnits point) {
		previousPoints.put(role, point);
	}

	/** Tells the views that the value of the source changed from the old value. */
	protected void fireSourceChanged(DataSource source, Object oldValue, boolean notify, boolean undo, boolean redo) {
		storePreviousValue(source, oldValue);
		fireChange(ChangeKind.ITEM_ADDED, notify);
	}

	// --- editing ---

	/** @return the number of inputs that make the item */
	public int getCreationSteps() {
		return 0;
	}

	public boolean isEditable() {
		return !isReadOnly();
	}

	public boolean isReadOnly() {
		return isLocked();
	}

	public boolean needsInput(MeasureOverlay overlay, Condition con) {
		return false;
	}

	/** Takes a point picked while the item is made. */
	public void handleInput(MeasureOverlay overlay, Condition con, Position2 inputPoint, Vector3 inputMotion,
			Entity selectedEntity, boolean allowEdit) {
	}

	/** Takes a point picked for one of the item's handles. */
	public void handleControlInput(MeasureOverlay overlay, Condition con, Position2 inputPoint, int control,
			Entity selectedEntity, boolean allowEdit) {
	}

	public boolean finishEdit(String entityKey, MeasureOverlay overlay, Condition con, ClickEvent ev, int deltaX,
			int deltaY, Position2 pos, boolean finalPass, Entity entity) {
		return false;
	}

	public boolean onCreateDrag(MeasureOverlay overlay, Condition con, ClickEvent ev, int deltaX, int deltaY,
			Position2 pos, boolean finalPass, Entity entity) {
		return false;
	}

	public boolean onControlDrag(MeasureOverlay overlay, Condition con, ClickEvent ev, int deltaX, int deltaY,
			Position2 pos, boolean finalPass, Entity entity) {
		return false;
	}

	public boolean onDrag(MeasureOverlay overlay, Condition con, ClickEvent ev, int deltaX, int deltaY, Position2 pos,
			boolean finalPass, Entity entity) {
		return false;
	}

	/** @return the handle being dragged; -1 for none */
	public int getActiveControl() {
		return activeControl;
	}

	public void setActiveControl(int control) {
		activeControl = control;
	}

	/** @return the number of handles */
	public int getHandleCount() {
		return 0;
	}

	/** @return the point of the handle; null when it has none */
	public ImperialUnits getControlPoint(int idx, boolean local) {
		return idx == 0 && isDefined() ? (local ? new ImperialUnits() : getCenter()) : null;
	}

	/** @return the handle under the pixel; -1 for none */
	public int pickControl(int x, int y, Condition con, Position2 pick, double d) {
		return -1;
	}

	/** Sets the item up from a template string of parameters; @return whether all were known */
	public boolean applyTemplate(String txt) {
		return txt == null || txt.isEmpty();
	}

	/** @return what is wrong with the item, as messages; empty when nothing */
	public Object getIssues() {
		return new ArrayList<>();
	}

	// --- drawing ---

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible, boolean notify) {
		this.visible = visible;
		if (notify) {
			refresh();
		}
	}

	public boolean isPickable() {
		return visible;
	}

	public boolean isWireframe() {
		return false;
	}

	public boolean isShaded() {
		return true;
	}

	/** @return the colour the item is drawn in */
	public Color getColor() {
		return getStyle().getColor();
	}

	/** @return the key of the appearance the item is drawn with */
	public String getAppearanceKey() {
		return getTypeName();
	}

	/** @return how the item is drawn in the view state: selected when it is the current item */
	public SelectionState resolveStyle(Object viewState) {
		return AppContext2.getCurrentLayer() == this ? SelectionState.SELECTED : SelectionState.UNSELECTED;
	}

	/** @return whether the item is selected in the view state */
	public boolean isSelectedIn(Object viewState, boolean hovered, boolean direct) {
		return resolveStyle(viewState) == SelectionState.SELECTED;
	}

	/** @return the scene graph of the item's extra parts; null for none */
	public BranchGroup createSceneGraph(Condition con) {
		return null;
	}

	/** Draws the item's handles and labels over the view. */
	public void paint(Condition con, Graphics2D g) {
		paintLabels(con, g);
	}

	/** Draws the item's bounds, for debugging. */
	protected void paintDebug(Condition con, Graphics2D g) {
		Log.logger.debug(getTypeName() + " bounds " + worldBox.getBounds());
	}

	/** Draws the item's label at its centre. */
	protected void paintLabels(Condition con, Graphics2D g) {
		if (!ClassInfo.enabled || g == null || con == null || !isDefined()) {
			return;
		}
		org.jogamp.vecmath.Point2d at = con.toScreen(getWorldCenter());
		if (at != null && getName() != null) {
			g.setColor(getColor());
			g.drawString(getName(), (float) at.x, (float) at.y);
		}
	}

	// --- reading and writing ---

	/** Reads the item from the lines of its block in the project file. */
	public void readLines(List<String> lines, ContextData cd) {
	}

	/** @return the lines of the item's block in the project file */
	public List<String> writeLines() {
		return new ArrayList<>();
	}

	/** Reads what the item refers to. */
	public void loadReference(Object arg, ContextData cd) {
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** @return the lines of the item in a report */
	public List<String> getReportLines(Matrix2 sceneMatrix, String material, String units) {
		List<String> lines = new ArrayList<>();
		lines.add(getTypeName() + " " + getName());
		return lines;
	}

	/** @return the point formatted in the report's frame */
	protected String formatCoordinates(ImperialUnits p, Matrix2 sceneMatrix, String units) {
		Point3 q = new Point3(p);
		if (sceneMatrix != null) {
			sceneMatrix.transform(q);
		}
		return TextUtils.formatNumber(q.x, 3, 3) + " " + TextUtils.formatNumber(q.y, 3, 3) + " "
				+ TextUtils.formatNumber(q.z, 3, 3) + (units == null ? "" : " " + units);
	}

	/** @return the description of the item's solid for the mesh export; null when it has none */
	public ItemBuilder toItemBuilder() {
		return null;
	}

	public ItemBuilder convert(boolean explode, boolean applyOffset, double d, int baseIndex, double scaleRetain,
			boolean scaleExempted, boolean aggregated) {
		return toItemBuilder();
	}

	// --- children ---

	public Object getChild(String key) {
		return children.get(key);
	}

	public void putChild(String key, Object child, boolean notify) {
		children.put(key, child);
		if (notify) {
			refresh();
		}
	}

	public void removeChild(String key, boolean notify) {
		children.remove(key);
		if (notify) {
			refresh();
		}
	}

	/** Hands the item's children over to the project as items of their own. */
	public void releaseChildren() {
	}

	// --- item properties ---

	public String getMaterial() {
		return material;
	}

	public void setMaterial(String material, boolean notify) {
		this.material = material;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag, boolean notify) {
		this.tag = tag;
	}

	public void setRole(String role, boolean notify) {
		this.role = role;
	}

	public String getRole() {
		return role;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link, boolean follow, boolean notify) {
		this.link = link;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status, boolean notify) {
		this.status = status;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date date) {
		creationDate = date;
	}

	public String getGroupKey() {
		return groupKey;
	}

	public String getLayerKey() {
		return layerKey;
	}

	public String getViewKey() {
		return viewKey;
	}

	/** Puts the item into the layer, under the group, layer and view keys. */
	public void assignLayer(Object layer, Object group, String groupKey, String layerKey, String viewKey, boolean notify) {
		this.groupKey = groupKey;
		this.layerKey = layerKey;
		this.viewKey = viewKey;
		if (notify) {
			refresh();
		}
	}

	/** @return the tree of the model the item's context shows; null without one */
	public BodyItem getDocument() {
		Context context = getContext();
		return context == null ? null : context.getModel();
	}
}
