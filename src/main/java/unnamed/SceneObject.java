package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

import geometry.Coordinates;
import geometry.Matrix2;
import geometry.Point3;
import geometry.Position;

/**
 * An object placed in the 3D scene (a marker, a billboard…): its position, state and
 * the hooks the views and tools call to show, pick, edit, store and load it.
 */
public abstract class SceneObject {

	/** The object's own name. */
	protected String name;

	/** The key of the reference frame the object's stored position is relative to. */
	protected String defaultKey;

	/** Whether the object must be rebuilt before it is drawn again. */
	protected boolean dirty = true;

	/** The corners of the object's extent, set when it is rebuilt. */
	protected BoundingBox minBounds;
	protected BoundingBox maxBounds;

	private AppHost environment;
	private CampaignEntry entry;
	private Matrix2 placement;
	private Coordinates source;
	private Position location;
	private Scope scope = Scope.LOCAL;
	private final Color color = Color.yellow;
	private boolean cacheable = true;
	private boolean selectable = true;
	private boolean visible = true;
	private boolean selected;
	private boolean highlighted;
	private boolean locked;
	private boolean hidden;
	private long delay;
	private boolean repeat;
	private Date modified;
	private Object value;
	private ProjectRef project;
	private final List<Consumer<EventType2>> listeners = new ArrayList<>();

	protected SceneObject() {
		environment = AppHost.getInstance();
	}

	protected SceneObject(AppHost host, CampaignEntry entry) {
		configure(host, entry);
	}

	/** Takes the host and the stored record; the record's name becomes the object's. */
	public void configure(AppHost host, CampaignEntry entry) {
		this.environment = host != null ? host : AppHost.getInstance();
		this.entry = entry;
		if (entry != null && entry.getName() != null) name = entry.getName();
	}

	public AppHost getEnvironment() {
		return environment;
	}

	/** @return the object's placement in the scene, or null when its frame is the scene's */
	public Matrix2 getMode() {
		return placement;
	}

	public void setMode(Matrix2 placement) {
		this.placement = placement;
		dirty = true;
	}

	public void setCacheable(boolean cacheable) {
		this.cacheable = cacheable;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public boolean isSelectable() {
		return selectable;
	}

	/** @return whether the transform tools may move the object */
	public boolean isMovable() {
		return !locked;
	}

	public void setScope(Scope scope) {
		this.scope = scope;
	}

	/**
	 * Sets how long after a change the object is redrawn.
	 *
	 * @param repeat whether it is redrawn again after each further delay
	 */
	public void setDelay(long delay, boolean repeat) {
		this.delay = delay;
		this.repeat = repeat;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible && !hidden;
	}

	/** Sets whether the object is locked against edits and hidden from the views. */
	public void updateFlags(boolean locked, boolean hidden) {
		this.locked = locked;
		this.hidden = hidden;
	}

	/** Sets whether the object must be rebuilt, is selected, and is highlighted. */
	public void updateState(boolean dirty, boolean selected, boolean highlighted) {
		this.dirty = dirty;
		this.selected = selected;
		this.highlighted = highlighted;
	}

	public boolean isSelected() {
		return selected;
	}

	/** @return the colour the object is drawn in when unselected */
	public Color getColorKey() {
		return color;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public void setModified(Date modified) {
		this.modified = modified;
	}

	/**
	 * Sets the position the object was given (in the frame of its placement).
	 *
	 * @param notify whether the listeners are told its structure changed
	 */
	public void setSource(Coordinates source, boolean notify) {
		this.source = source;
		dirty = true;
		if (notify) fireEvent(EventType2.STRUCTURE_MODIFIED, true);
	}

	public Coordinates getSource() {
		return source;
	}

	/** Derives the drawn location from the given position. */
	protected void updateSource(Coordinates source) {
		if (source == null) {
			location = null;
			return;
		}
		Position position = new Position();
		position.set(source);
		location = position;
	}

	/** @return the location the object is drawn at, or null before it is rebuilt */
	public Position getLocation() {
		return location;
	}

	/** Marks the object for rebuilding and lets the subclass drop its cached state. */
	public void reset() {
		dirty = true;
		onReset();
	}

	public void addListener(Consumer<EventType2> listener) {
		listeners.add(listener);
	}

	/**
	 * Tells the listeners of a change.
	 *
	 * @param onEventThread whether they are told on the Swing event thread
	 */
	public void fireEvent(EventType2 type, boolean onEventThread) {
		List<Consumer<EventType2>> copy = new ArrayList<>(listeners);
		Runnable tell = () -> copy.forEach(l -> l.accept(type));
		if (onEventThread && !SwingUtilities.isEventDispatchThread()) SwingUtilities.invokeLater(tell);
		else tell.run();
	}

	/** Binds the object to a value of the project it belongs to. */
	public void bind(Object value, ProjectRef ref) {
		this.value = value;
		this.project = ref;
	}

	/**
	 * Names the object.
	 *
	 * @param templateSource  whether the name is the type's default rather than the user's
	 * @param replaceExisting whether a name the object has is replaced
	 * @return whether the name was taken
	 */
	public boolean applyName(String name, boolean templateSource, boolean replaceExisting) {
		if (!replaceExisting && this.name != null && !this.name.isEmpty()) return false;
		this.name = name;
		if (!templateSource) modified = new Date();
		return true;
	}

	/** @return a new instance of the object for the view, with an empty group the subclass fills */
	public ObjectInstance createObject(Holder view, Object context) {
		return new ObjectInstance(view);
	}

	/** Draws what the object shows over a 2D view besides its own marks: nothing by default. */
	public void paint(Holder view, Graphics2D g) {
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return getName();
	}

	/** @return the captions of the object's values, by key */
	public Map<FilterKey, String> getLabels() {
		return new LinkedHashMap<>();
	}

	/** @return the object's values, by the keys of {@link #getLabels()} */
	public Map<FilterKey, String> getExtraLabels() {
		return new LinkedHashMap<>();
	}

	/** Adds the coordinates of the object's location to the values. */
	protected void addLabels(Map<FilterKey, String> values) {
		Position p = getLocation();
		if (p == null) return;
		Point3 scene = CampaignProvider.unproject(p, getMode());
		values.put(Axis.CENTER_X, String.format(Locale.ROOT, "%.3f", scene.x));
		values.put(Axis.CENTER_Y, String.format(Locale.ROOT, "%.3f", scene.y));
		values.put(Axis.CENTER_Z, String.format(Locale.ROOT, "%.3f", scene.z));
	}

	/** Called by {@link #reset()}. */
	public abstract void onReset();

	/** @return the size the object is drawn at, in scene units */
	public abstract double getNodeScale();

	/** Sets the appearance of the instance's shapes; @return whether the instance is up to date */
	public abstract boolean applyAppearance(ObjectInstance instance);

	/** @return whether the part of the instance may be picked */
	public abstract boolean canPick(ObjectInstance instance, int index);

	/** Called when the user places the object at the scene point. */
	public abstract void onPlace(MeasureOverlay overlay, Holder view, Point3 p, int type, ActivationContext context, boolean placed);

	/** Reads the object from the lines of its text entry. */
	public abstract void parseLines(List<String> lines, ProjectRef ref);

	/** @return the lines of the object's text entry */
	public abstract List<String> describe();

	public abstract void onDeselect();

	/** @return whether the object may be selected while the tool is in its state */
	public abstract boolean canSelect(MeasureOverlay tool, Holder view);

	/** Handles a click at the scene point; @return whether the object may be selected */
	public abstract boolean onClick(boolean active, Holder view, ClickEvent event, int x, int y, Point3 p, boolean apply, boolean modifier);

	public abstract void onToggle(boolean selected);

	/** @return the points near p a drag snaps to, or null for none */
	public abstract ArrayList<Point3> snapPoints(Point3 p);

	public abstract void onViewChanged(Viewport range, Matrix2 placement);

	/** @return the number that identifies the object's type in stored files */
	public abstract int getTypeId();

	/** @return whether the object lies in the picked region */
	public abstract boolean matches(PickOutcome region);

	/** @return the transform modes the object allows */
	public abstract TransformMode[] getCapabilities();

	public abstract int getMinValue();

	public abstract int getMaxValue();

	public abstract int getMinCount();

	public abstract int getMaxCount();

	/** Recomputes the location and extent when the object is dirty. */
	public abstract void rebuild();

	public abstract void exportTo(FormatOptions options);

	/** Reads the object's binary form; @return whether it was read */
	public abstract boolean importFrom(DataInputStream data, String fileName, String name);
}
