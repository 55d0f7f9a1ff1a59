package unnamed;

import app.render.ImageValue;

import geometry.ImperialUnits;
import geometry.Matrix2;
import geometry.Point3;
import geometry.Vector3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javafx.util.Pair;

import org.jogamp.java3d.BranchGroup;

/**
 * An item of the project that the tools measure and show: the base of the campaign items ({@link Session}).
 */
public class Item2 extends ClassInfo {

	/** Properties: the element type of a measured item, and the mark of a deleted one. */
	static final String TYPE = "type", DELETED = "deleted";

	/** The zipper entries' second labels, and the first tag as the default (set from the settings by Config2). */
	public static String[] labelsB;
	public static String defaultLabel;

	/** The item's flags, bits set with {@link Session#setFlagBits(byte, boolean)}. */
	byte flags;

	boolean dirty;
	boolean modified;
	boolean deleted;

	/** The program and the context of a measured item of the view (a frame, a shape item). */
	protected Application app;
	protected Context itemContext;
	/** The size of a measured item across its first and second axes, the radius of its handles, its drawing modes. */
	protected double width, height;
	protected float radius;
	protected int mode, defaultMode;
	/** The points a measured item is dragged by. */
	protected List<ImperialUnits> controlPoints = new ArrayList<>();

	public Item2(String className, String title) {
		super(className, title);
	}

	public Item2() {
		this((Application) null, null);
	}

	public Item2(Application app, Context context) {
		this(null, app, context);
	}

	/** @param className the name of the item's class, as {@link ClassInfo#ClassInfo(String, String)} takes it */
	public Item2(String className, Application app, Context context) {
		super(className, null);
		this.app = app;
		this.itemContext = context;
	}

	/** @return the campaign the item belongs to, null for none */
	public Campaign getCampaign() {
		return null;
	}

	/** Reads the item's stored properties again. @return whether they were read; none are stored here */
	public boolean reload() {
		return false;
	}

	/** @return whether the item has a stored summary of its properties; none here */
	public boolean hasSummary(int viewMode) {
		return false;
	}

	/** @return 1 when the item has changes not yet stored, else 0 */
	public int getVersionStatus() {
		return isModified() ? 1 : 0;
	}

	/** @return 1 when the item is there to be shown */
	public int getVisibilityStatus() {
		return 1;
	}

	/** @return whether the tools have two toggle states for the item; none here */
	public boolean hasToggleStates() {
		return false;
	}

	/** @return the item's kind, as the tools read it: its "type" property (e.g. PIPE), else its category */
	public String getType() {
		Object type = getProperty(TYPE);
		return type != null ? type.toString() : getClassName();
	}

	/** @return the value of a property as text, null when the item has none */
	public String getProperty(String name) {
		Object value = getValue(name);
		return value == null ? null : value.toString();
	}

	public boolean hasFlag(byte flag) {
		return (flags & flag) != 0;
	}

	/** @return the up direction of the item: the z axis */
	public Vector3 getNormal() {
		return new Vector3(0, 0, 1);
	}

	/** @return the number the property holds, the fallback when it holds none */
	private double numberOf(String name, double fallback) {
		Object v = getProperty(name);
		if (v instanceof Number) {
			return ((Number) v).doubleValue();
		}
		try {
			return v == null ? fallback : Double.parseDouble(v.toString().trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/** @return the item's pitch in metres (its "pitch" property; Config2 shows it in mm), infinite when it has none */
	public double getPitch() {
		return numberOf("pitch", Double.POSITIVE_INFINITY);
	}

	/** @return the item's place in the site: its "x", "y" and "z" properties, 0 for one it lacks */
	public geometry.Point3 getOrigin() {
		return new geometry.Point3(numberOf("x", 0), numberOf("y", 0), numberOf("z", 0));
	}

	/** @return the item's first axis: east */
	public Vector3 getFirstAxis() {
		return new Vector3(1, 0, 0);
	}

	/** @return the item's second axis: north */
	public Vector3 getSecondAxis() {
		return new Vector3(0, 1, 0);
	}

	/** @return the item's third axis: its up direction */
	public Vector3 getThirdAxis() {
		return getNormal();
	}

	/** @return the item's frame: its place and its first two axes */
	public Bounds getFrame() {
		Bounds frame = new Bounds();
		frame.setOrigin(getOrigin());
		frame.setAxes(getFirstAxis(), getSecondAxis(), false, false);
		return frame;
	}

	/** @return the frame looking down on the item (z its up direction), x along its first (1) or second (else) axis */
	public Bounds getAxisFrame(int axis) {
		Bounds frame = new Bounds();
		frame.setOrigin(getOrigin());
		Vector3 x = axis == 1 ? getFirstAxis() : getSecondAxis();
		Vector3 y = new Vector3();
		y.cross(getThirdAxis(), x);
		frame.setAxes(x, y, false, false);
		return frame;
	}

	/** @return the box the item is shown isolated in (its sizes about its frame), null when it has no place in the scene */
	public Bounds2 getIsolationBounds() {
		return box == null ? null : Bounds2.create(box, getContext(), 0.5 * width, 0.5 * height, 0.5 * depth);
	}

	public boolean isModified() {
		return modified || dirty;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	/** @return the first row of the preview: the item's name */
	public String getPrimaryText() {
		return getLabel();
	}

	/** @return the second row of the preview: the item's kind */
	public String getSecondaryText() {
		return getType();
	}

	/** @return a feature value as text, "" when the item has none */
	public String formatValue(String key) {
		Object value = getProperty(key);
		return value == null ? "" : value.toString();
	}

	/** @return the state kept under the key: 1 ok ("1" or "true"), 0 failed ("0" or "false"), -1 none */
	public int getKeyState(String key) {
		Object value = getProperty(key);
		String text = value == null ? "" : value.toString().trim();
		if (text.equals("1") || text.equalsIgnoreCase("true")) {
			return 1;
		}
		if (text.equals("0") || text.equalsIgnoreCase("false")) {
			return 0;
		}
		return -1;
	}

	/** @return the state of the named check of the item (e.g. "preview"): 1 ok, 0 failed, -1 none */
	public int getStatus(String name) {
		return getKeyState(name);
	}

	/** @return the tolerance of a feature mode as text: the named value of the mode in the settings */
	public String describe(String mode) {
		return Config2.rangeTextOf(mode);
	}

	/** @return the name the settings' named tolerances of the item are kept under: its kind */
	public String getRangeInfo() {
		return getType();
	}

	/** @return the name the settings' named ranges of the item are kept under: its own name (else the default range) */
	public String getNamedRangeInfo() {
		return getName();
	}

	/** @return 1 when the item may be changed in the view, 0 when it is locked */
	public int getLockStatus(int viewMode) {
		return isLocked() ? 0 : 1;
	}

	/** Drops the changes: reads the stored properties again. */
	public void revert() {
		reload();
		dirty = false;
		modified = false;
	}

	// The members of the measured items of the 3D view (ShapeItem); Frame3D shares some of them.

	/** The drawing mode of an outline drawn with half-clear lines only. */
	public static final int MODE_LINE_ALPHA = 1;

	/** The keys of the settings a measured item is made from: its name, its sizes and its render settings. */
	static final String NAME_KEY = "name", WIDTH_KEY = "width", HEIGHT_KEY = "height", DEPTH_KEY = "depth",
			RENDER_KEY = "render";

	/** The settings the item was made or read from; null before it has any. */
	protected Item phase;
	/** The item's frame in the world (its origin the centre, z the up direction), and the frame of its outline. */
	protected Bounds box, localBox;
	/** How deep the item reaches below its frame. */
	protected double depth;
	/** The outline points placed on the item, and whether its outline frame is used rather than its frame. */
	protected List<ImperialUnits> points = new ArrayList<>();
	protected boolean useLocal;
	/** The names the item is shown with, the first one first. */
	protected List<String> names = new ArrayList<>();
	/** The mesh of the outline, kept to measure distances to it; null when it must be made again. */
	protected DataSet cachedData;
	private int selectedIndex = -1;

	/** @return the corners of the item's base; none here */
	public List<ImperialUnits> getBaseVertices() {
		return new ArrayList<>();
	}

	/** @return the points the item is dragged by */
	public List<ImperialUnits> getControlPoints() {
		return controlPoints;
	}

	/** Gives the item the program and the context it belongs to. */
	public void setup(Application app, Context context) {
		this.app = app;
		this.itemContext = context;
	}

	/** @return the project of the item's context, else of the running one */
	public Project3 getProject() {
		return itemContext != null ? itemContext.getProject() : getContext().getProject();
	}

	/** Makes the item ready from its settings: its sizes, and its frame at its place along its axes. */
	public void prepare(LogBuffer buffer) {
		if (phase == null) {
			return;
		}
		width = phase.get(WIDTH_KEY, width);
		height = phase.get(HEIGHT_KEY, height);
		depth = phase.get(DEPTH_KEY, depth);
		box = new Bounds();
		box.setOrigin(getOrigin());
		box.setAxes(getFirstAxis(), getSecondAxis(), false, false);
		if (buffer != null) {
			buffer.add(LogBuffer.traceLevel, getNameText() + " " + width + " x " + height + " x " + depth);
		}
	}

	/** Reads the item's stored lines ("key=value"): they become its properties and its settings. */
	public void loadFrom(List<String> block, ContextData data) {
		Item settings = new Item();
		settings.load(String.join("\n", block));
		for (Object key : settings.keys()) {
			setProperty(key.toString(), settings.get(key), false);
		}
		phase = settings;
	}

	/** Reads the item's stored lines from the stream, up to an empty line. @return whether they were read */
	public boolean load(DataInputStream in, String format, String name) {
		List<String> block = new ArrayList<>();
		try {
			for (String line = in.readUTF(); !line.isEmpty(); line = in.readUTF()) {
				block.add(line);
			}
		} catch (IOException e) {
			Log.logger.debug(Log.describe(e));
			return false;
		}
		loadFrom(block, null);
		return true;
	}

	/** Makes the settings of a new item named after the label, from the base settings. */
	public Item addPropertiesFor(String label, Item base) {
		Item settings = base != null ? new Item(base) : new Item();
		settings.put(NAME_KEY, label);
		settings.put(RENDER_KEY, new ShapeProps());
		phase = settings;
		return settings;
	}

	/** @return the state of the item to undo to: its settings */
	public Item snapshot() {
		return phase != null ? new Item(phase) : new Item();
	}

	/** Makes the shapes of the item again after a change of its points; the outline mesh is made again too. */
	public void rebuildGeometry() {
		cachedData = null;
	}

	/** Makes the mesh of the outline again from the control points. */
	public void refreshTopology() {
		List<ImperialUnits> outline = getControlPoints();
		cachedData = outline == null || outline.size() < 3 ? null : new PolygonMesh(outline, false);
	}

	/** @return the bounds of the item's outline points */
	public ModelFitter computeBounds() {
		ModelFitter fitter = new ModelFitter();
		for (ImperialUnits p : points) {
			fitter.add(p);
		}
		return fitter;
	}

	/** @return the item's report values: its name */
	public Item buildProperties() {
		Item props = new Item();
		props.put(NAME_KEY, getNameText());
		return props;
	}

	/** Puts the values of a frame into the report values: its kind, centre (of the outline frame when there is one) and sizes. */
	protected void addFrameProperties(Item props, int index, String kind, Bounds frame, double width, double height,
			Bounds outline, Project3 project) {
		if (frame == null) {
			return;
		}
		Point3 centre = (outline != null ? outline : frame).getOrigin();
		if (project != null) {
			centre = new Point3(project.toDisplay(centre.x, centre.y, centre.z, true));
		}
		props.put("kind", kind);
		props.put(FeatureName.buildKey("x", index, -1, false, false, false, false, false), centre.x);
		props.put(FeatureName.buildKey("y", index, -1, false, false, false, false, false), centre.y);
		props.put(FeatureName.buildKey("z", index, -1, false, false, false, false, false), centre.z);
		props.put(FeatureName.buildKey(WIDTH_KEY, index, -1, false, false, false, false, false), width);
		props.put(FeatureName.buildKey(HEIGHT_KEY, index, -1, false, false, false, false, false), height);
	}

	/** @return the height of the item's pair's opening above it; none here */
	public double getMaxHeight() {
		return 0.0;
	}

	/** @return whether the item may be selected in the view: it is not locked */
	public boolean allowsSelection(MeasureOverlay overlay, Condition view) {
		return !isLocked();
	}

	/** Drags the item's points with the mouse. @return whether they moved; the base has none to move */
	public boolean handleDrag(MeasureOverlay overlay, Condition view, ClickEvent click, int x, int y, Point3 point,
			boolean atStart, Entity entity) {
		return false;
	}

	/** Moves the outline to the dragged points. @return whether it moved; the base keeps its points */
	public boolean computeEndpoints(MeasureOverlay overlay, Bounds frame, Point3 start, Point3 end) {
		return computeEndpoints(overlay, frame, start, end, false);
	}

	/**
	 * Moves the selected outline point (all of them when none is selected) by the drag from start to end.
	 *
	 * @param scaled whether the drag is scaled down by the overlay's fine step (half)
	 * @return whether a point moved
	 */
	public boolean computeEndpoints(MeasureOverlay overlay, Bounds frame, Point3 start, Point3 end, boolean scaled) {
		if (start == null || end == null || points.isEmpty()) {
			return false;
		}
		double f = scaled ? 0.5 : 1.0;
		float dx = (float) (f * (end.x - start.x)), dy = (float) (f * (end.y - start.y)), dz = (float) (f * (end.z - start.z));
		for (int i = 0; i < points.size(); i++) {
			if (selectedIndex < 0 || i == selectedIndex) {
				ImperialUnits p = new ImperialUnits(points.get(i));
				p.add(new org.jogamp.vecmath.Point3f(dx, dy, dz));
				points.set(i, p);
			}
		}
		return true;
	}

	/** @return the index of the selected outline point, -1 for none */
	public int getSelectedIndex() {
		return selectedIndex;
	}

	/** @return the index of the outline point hit at the pixel, -1 for none */
	public int findVertexAt(int x, int y, Condition view, Point3 hit, double width) {
		List<Point3> world = toWorldPoints(points);
		for (int i = 0; i < world.size(); i++) {
			geometry.AngleRange at = view.toScreen(new geometry.Position2(world.get(i)));
			if (at != null && Math.abs(at.x - x) <= width && Math.abs(at.y - y) <= width) {
				return i;
			}
		}
		return -1;
	}

	/** @return the handles the item shows in the view; none here */
	public Handle[] getHandles(Condition view) {
		return new Handle[0];
	}

	/** @return the solid the item is shown as; none here */
	public ClassInfo getShape() {
		return null;
	}

	/** @return the points in the world */
	public List<Point3> toWorldPoints(List<ImperialUnits> local) {
		List<Point3> world = new ArrayList<>();
		if (local != null) {
			for (ImperialUnits p : local) {
				world.add(new Point3(p.x, p.y, p.z));
			}
		}
		return world;
	}

	/** Adds the item's shapes to the scene: its labels. */
	public void buildScene(BranchGroup branch, Condition view, SceneOptions options) {
		addLabels(branch, view);
	}

	/** Adds the item's name to the scene, at its frame's origin, when labels are drawn. */
	public void addLabels(BranchGroup branch, Condition view) {
		if (!ClassInfo.enabled || box == null) {
			return;
		}
		addMarker(branch, view, box, 0.0, 0, getNameText(), getColor(), isDetailed(), getLabelFont(), getTitleFor(null));
	}

	/**
	 * Adds a marker of the frame to the scene: a cross of its two axes of the radius (none for 0), named name.
	 *
	 * @param style 1 draws the cross dashed
	 */
	public void addMarker(BranchGroup branch, Condition view, Bounds frame, double radius, int style, String name,
			Color color, boolean detailed, Font font, String label) {
		if (radius < 0.0) {
			return;
		}
		List<ImperialUnits> x = new ArrayList<>(), y = new ArrayList<>();
		x.add(new ImperialUnits(frame.toWorld(-radius, 0, 0)));
		x.add(new ImperialUnits(frame.toWorld(radius, 0, 0)));
		y.add(new ImperialUnits(frame.toWorld(0, -radius, 0)));
		y.add(new ImperialUnits(frame.toWorld(0, radius, 0)));
		ParamParser.drawPolyline(branch, x, color, name, style == 1, false, 0f, false, view, detailed, font, label);
		ParamParser.drawPolyline(branch, y, color, name, style == 1, false, 0f, false, view, detailed, font, null);
	}

	/**
	 * Adds the outline of the control points to the scene (the base vertices when there are none), closed.
	 */
	public void addOutline(BranchGroup branch, List<ImperialUnits> control, List<ImperialUnits> base, Bounds frame,
			Condition view, boolean shown, boolean dashed, boolean pickable, boolean closed, boolean locked, String style,
			boolean overlay, boolean detailed, Font font, int index, Color color, int selected) {
		List<ImperialUnits> outline = new ArrayList<>(control != null && control.size() >= 2 ? control : base);
		if (outline.size() < 2) {
			return;
		}
		if (closed) {
			outline.add(outline.get(0));
		}
		ParamParser.drawPolyline(branch, outline, locked ? Color.GRAY : color, style, dashed, pickable && shown, 0f,
				overlay, view, detailed, font, getNameText());
	}

	/** Draws the item over the view: its decorations. */
	public void paintOverlay(Condition view, Graphics2D g) {
		paintDecorations(view, g);
	}

	/** Draws the item's name beside its frame's origin, when labels are drawn. */
	public void paintDecorations(Condition view, Graphics2D g) {
		if (!ClassInfo.enabled || g == null || view == null || box == null) {
			return;
		}
		geometry.AngleRange at = view.toScreen(new geometry.Position2(box.getOrigin()));
		if (at != null) {
			g.setFont(getLabelFont());
			g.setColor(getColor());
			g.drawString(getNameText(), (float) at.x, (float) at.y);
		}
	}

	/** @return the font of the item's labels */
	public Font getLabelFont() {
		return new Font(Font.SANS_SERIF, Font.PLAIN, 12);
	}

	/** @return the colour the item is drawn in: its own */
	public Color getColor() {
		return getStyle().getColor();
	}

	/** @return whether the views draw the item in detail (its outline points and smooth lines); labels on */
	public boolean isDetailed() {
		return ClassInfo.enabled;
	}

	/** @return the size of the item across its first and second axes, as a hint for its markers */
	public double getWidthHint() {
		return width;
	}

	public double getHeightHint() {
		return height;
	}

	/** @return the title of the item in the named view: its title */
	public String getTitleFor(String viewName) {
		return getTitle();
	}

	/** @return the item's place in its pair (0 the first, 1 the second), -1 when it is in none; the base is in none */
	public int getIndexOf(boolean world) {
		return -1;
	}

	/** @return the warnings about the item: none when it has a frame */
	public List<String> getWarnings() {
		List<String> warnings = new ArrayList<>();
		if (box == null) {
			warnings.add(getNameText() + ": no frame");
		}
		return warnings;
	}

	/** Stores the item's changes: it is marked as stored. */
	public void flush() {
		dirty = false;
		modified = false;
	}

	/** Marks the item as changed. */
	public void markDirty() {
		dirty = true;
		modified = true;
	}

	/** Tells the views and the items linked to this one that it changed. */
	public void updateLinks() {
		fireChange(ChangeKind.METADATA_SET_MODIFIED, true);
	}

	/** @return whether the item is hidden in the views: it is not drawn in 3D */
	public boolean isHidden() {
		return !getFlag(LayerFlag.DRAWN_IN_3D);
	}

	/** @return whether the item may be picked and dragged in the view: it is drawn and not locked */
	public boolean isInteractive() {
		return !isHidden() && !isLocked();
	}

	/** @return the distance from the point to the nearest outline point, infinite when there is none */
	@Override
	public double distanceTo(double x, double y, double z) {
		double d = Double.POSITIVE_INFINITY;
		for (Point3 p : toWorldPoints(points)) {
			d = Math.min(d, Geometry2.distance(x, y, z, p.x, p.y, p.z));
		}
		return d;
	}

	/** @return the points the pick snaps to near the point: the outline points */
	public List<Point3> getSnapPoints(Point3 near) {
		return toWorldPoints(points);
	}

	/** @return the item's name as shown: the first of its names, else its own name */
	public String getDisplayName() {
		return names.isEmpty() ? getName() : names.get(0);
	}

	/** Sets the name the item is shown with. */
	public void setDisplayName(String name, boolean notify) {
		if (names.isEmpty()) {
			names.add(name);
		} else {
			names.set(0, name);
		}
		if (notify) {
			refreshDisplay();
		}
	}

	/** @return the item's name, "" when it has none */
	public String getNameText() {
		return getName() == null ? "" : getName();
	}

	/** @return the item's own notes (its "notes" property), null when it has none */
	public String getLocalNotes() {
		return getProperty("notes");
	}

	/** @return the notes shown for the item: its own */
	public String getNotes() {
		return getLocalNotes();
	}

	/** @return the item's own summary (its "summary" property), null when it has none */
	public String getSummaryText() {
		return getProperty("summary");
	}

	/** @return the summary shown for the item: its own */
	public String getSummary() {
		return getSummaryText();
	}

	/** @return a line that describes the item: its kind and its name */
	public String describe() {
		return getKindName() + " " + getNameText();
	}

	/** @return the priority of the item among the results: 0 when one of its checks failed, else 1 */
	public int getPriority() {
		return 1;
	}

	/** @return 0 when the check kept under the key failed (it comes first), else 1 */
	public int getRank(String key) {
		return getKeyState(key) == 0 ? 0 : 1;
	}

	/** @return the item's kind: its default kind */
	public String getKindName() {
		return getDefaultKind();
	}

	/** @return the kind of item made when none is named: its class */
	public String getDefaultKind() {
		return getClassName();
	}

	/** @return the category of the item's kind: its class */
	public String getCategory() {
		return getClassName();
	}

	/** @return the name of the item's kind in the user's language */
	public String getLocalizedKind() {
		return getKindName();
	}

	/** @return when the item's period starts and ends; none here */
	public Date getStartDate() {
		return null;
	}

	public Date getEndDate() {
		return null;
	}

	/** @return the feature name the item shows for the feature: the same one */
	protected FeatureName mapFeature(FeatureName feature) {
		return feature;
	}

	/** @return the item's key: its number */
	public String getKey() {
		return String.valueOf(getId());
	}

	/** @return the item's path in the model: its group's name, then its own */
	public String getPath() {
		BodyItem parent = getParent();
		return (parent == null ? "" : parent.getName() + "/") + getNameText();
	}

	/** @return whether the item has a rendered image; none here */
	public boolean isRendered() {
		return false;
	}

	/** @return whether the item's values vary over its period; they do not here */
	public boolean isVariable() {
		return false;
	}

	/** @return the image of the item's rendering of that number; none here */
	public ImageValue getImage(int index) {
		return null;
	}

	/** @return the source of the item's image (its physical size); none here */
	public Texture getSourceInfo() {
		return null;
	}

	/** @return the frame of the item's image: the item's frame */
	public Bounds getImageFrame() {
		return box;
	}

	/** Makes the outline from the frame. @return whether it was made; the base makes none */
	public boolean buildDefaultOutline() {
		return false;
	}

	/** Fits the outline to the item's image. @return whether it was fitted; the base has no image */
	public boolean trimOutlineToImage() {
		return false;
	}

	/** Draws the item in its default mode (on), else plainly. */
	public void setMode(boolean on) {
		mode = on ? defaultMode : 0;
		refreshDisplay();
	}

	/** @return the kind of display of the item's fields; none here */
	public FieldKind getDisplayType() {
		return null;
	}

	/** @return the place of the display code among the item's tags, -1 when it is none of them */
	public int indexOf(int code) {
		String[] all = ClassInfo.tags;
		for (int i = 0; all != null && i < all.length; i++) {
			if (String.valueOf(code).equals(all[i])) {
				return i;
			}
		}
		return -1;
	}

	/** Moves the item's points by the transform, from those the change kept. */
	public void applyTransform(ChangeEvent event, Matrix2 transform) {
	}

	/** @return whether the item has a frame */
	public boolean hasFrame() {
		return box != null;
	}

	/** @return the frame of the item: 0 its frame, 1 its outline frame (its frame when it has none) */
	public Bounds getBoundsAt(int index) {
		return index == 1 && localBox != null ? localBox : box;
	}

	/** @return the outline frame, else the frame */
	public Bounds getLocalBounds() {
		return localBox != null ? localBox : box;
	}

	/** @return which way the item faces; "" here */
	public String getAlignment() {
		return "";
	}

	/** @return the names of the item's anchor values: its name */
	public Map<DataSource, String> getAnchorKeys() {
		Map<DataSource, String> keys = new LinkedHashMap<>();
		keys.put(ItemField.NAME, NAME_KEY);
		return keys;
	}

	/** @return the item's anchor values: its name */
	public Map<DataSource, String> getAnchorValues() {
		Map<DataSource, String> values = new LinkedHashMap<>();
		values.put(ItemField.NAME, getNameText());
		return values;
	}

	/** @return the keys of the item's properties: its name */
	public Stream<DataSource> propertyKeys() {
		return Stream.of(ItemField.values());
	}

	/** @return the value of the property; null for a key that is not the item's */
	public Object getProperty(DataSource key) {
		return key == ItemField.NAME ? getName() : null;
	}

	/** Sets the property. @return whether it was set */
	public boolean setProperty(DataSource key, Object value, boolean edition) {
		if (key == ItemField.NAME && value != null) {
			rename(value.toString());
			return true;
		}
		return false;
	}

	/** @return the mesh of the item's solid; none here */
	public MeshFactory createMesh(boolean joinedEpoch, boolean offset, double extrusion, int criterion,
			double offsetSign, boolean trim, boolean flipped) {
		return null;
	}

	/** @return the rows of the item's label in the format: its name */
	public List<Pair<String, String>> buildLabelRows(String format) {
		List<Pair<String, String>> rows = new ArrayList<>();
		rows.add(new Pair<>(NAME_KEY, getNameText()));
		return rows;
	}

	// The members the 3D frame item (Frame3D) overrides.

	/** The frame of the item (its origin the centre, z its direction), and the base frame it can be restored to. */
	protected Bounds shape, baseShape;
	/** The settings the item is made from ({@link #createSettings}); null before {@link #configure}. */
	protected Item template;

	/** @return the points the item is drawn with; none here */
	public List<ImperialUnits> getVertices() {
		return new ArrayList<>();
	}

	/** @return the name of the item's kind: its class name */
	public String getTypeName() {
		return getClassName();
	}

	/** @return how the item is turned, as a word; none here */
	public String getOrientationLabel() {
		return "";
	}

	/** @return the item's label: its name, else the name of its kind */
	public String buildLabel() {
		String name = getName();
		return name == null || name.isEmpty() ? getTypeName() : name;
	}

	/** @return the direction the item points along: its frame's z axis; null without a frame */
	public Vector3 getDirection() {
		return shape == null ? null : shape.getAxisVectorZ();
	}

	/** @return the item's centre: its frame's origin, else its place */
	public Point3 getCenter() {
		return shape != null ? shape.getOrigin() : getOrigin();
	}

	/** @return the item's centre as the point it is dragged by */
	public ImperialUnits getCenterPoint() {
		return new ImperialUnits(getCenter());
	}

	/** @return the point the item's handle and label are drawn at: its centre */
	public geometry.Position2 getAnchor() {
		return new geometry.Position2(getCenter());
	}

	/** @return the program the item belongs to, null for an item of no program */
	public Application getOwner() {
		return app;
	}

	/** @return the context of the item, else the running project's */
	@Override
	public Context getContext() {
		return itemContext != null ? itemContext : super.getContext();
	}

	public void setContext(Context context) {
		itemContext = context;
	}

	/**
	 * @param name the label of the item made from the settings
	 * @param node the settings to fill; null for new ones
	 * @return the settings: the label under "label", the display settings under "display", the frame at the
	 *         item's place under "frame"
	 */
	public Item createSettings(String name, Item node) {
		Item settings = node != null ? node : new Item();
		settings.put("label", name);
		settings.put("display", new RenderSettings());
		settings.put("frame", getFrame());
		return settings;
	}

	/** Makes the item's settings from its kind; their frame is the base the item can be restored to. @param env the log of the load, null for none */
	public void configure(LogBuffer env) {
		template = createSettings(getTypeName(), template);
		baseShape = getTemplateShape();
	}

	/** @return the frame of the settings; null before there are any */
	public Bounds getTemplateShape() {
		return template == null ? null : template.get("frame");
	}

	/** @return the display setting of that name (as {@link RenderSettings#get}) as text, "" when there is none */
	public String formatSetting(String name) {
		RenderSettings display = template == null ? null : template.get("display");
		Object value = display == null ? null : display.get(name);
		return value == null ? "" : value.toString();
	}

	/** @return the description of the item for the scene: its label */
	public Item createSceneNode() {
		Item node = new Item();
		node.put("label", getLabel());
		return node;
	}

	/** Puts the item's frames and sizes into its scene description, under the index (-1 for the item itself). */
	protected void fillSceneNode(Item node, int index, String label, Bounds base, double width, double height, Bounds frame,
			Context context) {
		node.put("index", index);
		node.put("label", label);
		node.put("base", base);
		node.put("width", width);
		node.put("height", height);
		node.put("frame", frame);
		node.put("context", context);
	}

	/** Drags the item (from the pixel x, y to the click's); @return whether it moved: nothing to drag here */
	public boolean drag(MeasureOverlay overlay, Condition view, ClickEvent click, int x, int y, geometry.Position2 center,
			boolean forceMove, Entity entity) {
		return false;
	}

	/** Adds the item to the scene: the parts drawn over its outline. */
	public void render(BranchGroup group, Condition view, Mesher mesher) {
		addChildren(group, view);
	}

	/** Adds the parts drawn over the item's outline: the three axes of its frame, as long as its radius. */
	public void addChildren(BranchGroup group, Condition view) {
		if (shape == null || radius <= 0) {
			return;
		}
		Color[] colors = { AppearanceStyles.redColor, AppearanceStyles.greenColor, AppearanceStyles.blueColor };
		for (int axis = 0; axis < 3; axis++) {
			List<ImperialUnits> line = new ArrayList<>();
			line.add(new ImperialUnits(shape.getOrigin()));
			line.add(new ImperialUnits(shape.toWorld(axis == 0 ? radius : 0, axis == 1 ? radius : 0, axis == 2 ? radius : 0)));
			ParamParser.drawPolyline(group, line, colors[axis], getNameText(), false, false, view, true, false, "axis");
		}
	}

	/**
	 * Adds the outline of the vertices to the scene (closed when closed), and the outline of the base vertices,
	 * dashed and grey, when showBase.
	 *
	 * @param lineStyle 1 draws the outline dashed
	 * @param lineWidth the width of the outline, in pixels
	 * @param colorIndex the index of the item's colour (1 highlighted)
	 * @param selectedVertex the vertex drawn selected, -1 for none
	 */
	public void addShape(BranchGroup group, List<ImperialUnits> vertices, List<ImperialUnits> baseVertices, Bounds frame,
			Condition view, boolean showBase, boolean dashed, boolean pickable, boolean closed, boolean selected,
			String style, boolean overlay, int lineStyle, float lineWidth, int colorIndex, Color color, int selectedVertex) {
		if (vertices != null && vertices.size() >= 2) {
			List<ImperialUnits> outline = new ArrayList<>(vertices);
			if (closed) {
				outline.add(outline.get(0));
			}
			Color shown = Condition.resolveColor(selected ? SelectionState.SELECTED : SelectionState.UNSELECTED, style, color,
					null, view);
			ParamParser.drawPolyline(group, outline, shown, getNameText(), dashed || lineStyle == 1, pickable, view,
					lineWidth <= 1, overlay, style);
		}
		if (showBase && baseVertices != null && baseVertices.size() >= 2) {
			ParamParser.drawPolyline(group, baseVertices, Color.GRAY, getNameText(), true, false, view, true, overlay, style);
		}
	}

	/** @return the item's line style (its "lineStyle" property): 0 solid, 1 dashed */
	public int getLineStyle() {
		return get("lineStyle", 0);
	}

	/** @return the width of the item's lines in pixels (its "lineWidth" property), 1 by default */
	public float getLineWidth() {
		return (float) numberOf("lineWidth", 1);
	}

	/** @return the style of the item's handle (its "pointStyle" property): 0 large, else small */
	public int getPointStyle() {
		return get("pointStyle", 0);
	}

	/** @return the index of the colour the item is drawn in: 1 when highlighted and selected, else 0 */
	public int getColorIndex(boolean highlight) {
		return highlight && isSelected() ? 1 : 0;
	}

	/** @return whether the item is the selected item of the running project */
	public boolean isSelected() {
		Project2 project = App2.getProject();
		return project != null && project.getSelectedItem() == this;
	}

	/** @return whether the item is the current layer of the views */
	public boolean isActive() {
		return AppContext2.getCurrentLayer() == this;
	}

	/** @return whether the item is drawn selected in the view: it is the current layer or the selected item */
	public boolean isSelectedIn(Object viewState, boolean hovered, boolean direct) {
		return isActive() || isSelected();
	}

	/** @return whether picks in 3D may hit the item: it is drawn in 3D */
	public boolean isPickable() {
		return getFlag(LayerFlag.DRAWN_IN_3D);
	}

	/** @return whether items snap to the surfaces of the scene: the measure overlay's setting */
	public boolean isSnapEnabled() {
		return MeasureOverlay.getInstance().snapEnabled;
	}

	/** Draws the item over the view: its label. */
	public void draw2D(Condition view, Graphics2D g) {
		drawLabel(view, g);
	}

	/** Draws the item's label beside its anchor, when labels are drawn. */
	public void drawLabel(Condition view, Graphics2D g) {
		if (!ClassInfo.enabled || g == null || view == null) {
			return;
		}
		geometry.AngleRange at = view.toScreen(getAnchor());
		if (at == null) {
			return;
		}
		g.setColor(getColor());
		g.drawString(buildLabel(), (float) at.x + 8, (float) at.y);
	}

	/** @return the lines that describe the item: its name */
	public List<String> getInfoLines() {
		List<String> lines = new ArrayList<>();
		lines.add("Name: " + getNameText());
		return lines;
	}

	/** Reads the item's stored "key=value" lines: "name" names the item, the others become its properties. */
	public void importLines(List<String> lines, ContextData data) {
		for (String line : lines) {
			int eq = line.indexOf('=');
			if (eq <= 0) {
				continue;
			}
			String key = line.substring(0, eq).trim(), value = line.substring(eq + 1).trim();
			if (key.equals("name")) {
				rename(value);
			} else {
				setProperty(key, (Object) value, false);
			}
		}
	}

	/** Ends a load: the item as read counts as unchanged. */
	public void finishLoading() {
		dirty = false;
		modified = false;
	}

	/**
	 * Reads what {@link #write(FormatOptions)} wrote: the class, the title, the properties, the colour and the opacity.
	 *
	 * @return whether it was read
	 */
	public boolean read(DataInputStream in, String documentVersion, String productVersion) {
		try {
			in.readUTF();
			rename(in.readUTF());
			int count = in.readInt();
			for (int i = 0; i < count; i++) {
				String name = in.readUTF();
				String value = in.readUTF();
				setProperty(name, (Object) value, in.readBoolean());
			}
			setColor(new Color(in.readInt(), true), false, true);
			setAlpha((float) in.readDouble(), false);
			return true;
		} catch (IOException e) {
			Log.logger.debug(Log.describe(e));
			return false;
		}
	}

	/** @return the rank of the feature kept under the key: 0 when its check failed (it comes first), else 1 */
	public int compareFeature(String key) {
		return getKeyState(key) == 0 ? 0 : 1;
	}

	/** @return when the item was made (its "created" property), "" when unknown */
	public String getCreationInfo() {
		return formatValue("created");
	}

	/** @return when the item last changed (its "modified" property), "" when it has not */
	public String getModificationInfo() {
		return formatValue("modified");
	}

	/** Marks the item's geometry out of date: it counts as changed. */
	public void invalidate() {
		dirty = true;
	}

	/** Notes when the item changed and tells the views that its shape must be drawn again. */
	public void fireChanged() {
		setProperty("modified", new Date(), false);
		fireChange(ChangeKind.RECALCULATE_SHAPE, true);
	}

	/** Tells the views that the item's extent (its frame or its radius) changed. */
	public void updateExtent() {
		refresh();
	}

	/** @return the box of the item's points */
	public ModelFitter getBounds() {
		return getFitter();
	}

	/** @return the points of the item a snap near the point may go to; none here */
	public List<geometry.Position2> getPointsNear(geometry.Position2 point) {
		return new ArrayList<>();
	}

	/** @return where the pick ray from the point along the direction meets the item; nothing here */
	public ScreenPoint pick(geometry.Position2 origin, Vector3 direction) {
		return null;
	}

	/** @return the index of the item's handle under the pixel, -1 for none; none here */
	public int hitTest(int x, int y, Condition view, geometry.Position2 point, double precision) {
		return -1;
	}

	/** Gives the item back the frame it had: @return whether it had one to restore; none here */
	public boolean restoreFromBase() {
		return false;
	}

	/** Puts the item on the surface of the scene under it: @return whether it moved; nothing to move here */
	public boolean snapToSurface() {
		return false;
	}

	/** @return the item's state, kept to undo a change: a copy of its properties */
	public Item copyState() {
		return new Item(getProperties());
	}

	/** Moves the item by the transform from the state the record kept; nothing to move here. */
	public void applyTransform(UndoRecord record, geometry.Transform transform) {
	}

	/** @return whether the item has base data to be restored from; none here */
	public boolean hasBaseData() {
		return false;
	}

	/** @return the base frame of the item; none here */
	public Bounds getBaseData() {
		return null;
	}

	/** @return the keys of the values the item shows; none here */
	public Stream<DataSource> getPropertyKeys() {
		return Stream.empty();
	}

	/** @return the label of each value the item shows; none here */
	public Map<DataSource, String> getPropertyLabels() {
		return new LinkedHashMap<>();
	}

	/** @return each value the item shows, formatted; none here */
	public Map<DataSource, String> getPropertyValues() {
		return new LinkedHashMap<>();
	}

	/** @return the item's properties whose names hold the filter (all for none), as name and value */
	public List<Pair<String, String>> getProperties(String filter) {
		List<Pair<String, String>> list = new ArrayList<>();
		for (Map.Entry<Object, Object> entry : getProperties().<Object, Object>entrySet()) {
			String name = String.valueOf(entry.getKey());
			if (filter == null || name.contains(filter)) {
				list.add(new Pair<>(name, String.valueOf(entry.getValue())));
			}
		}
		return list;
	}

	/** Drops the item's frame and points. @param removeSubModels whether its base frame goes too */
	public void clearData(boolean removeSubModels) {
		shape = null;
		controlPoints = new ArrayList<>();
		if (removeSubModels) {
			baseShape = null;
		}
	}
}
