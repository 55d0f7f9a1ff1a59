package unnamed;

import geometry.Matrix2;
import geometry.Point3;
import geometry.Transform;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * What a task of the 4D plan moves: a model of the project (an item, {@link ClassInfo}, or a group of
 * layers, {@link BodyItem}), with its name, its id in the plan file, its placement and its selection.
 * The project's models implement it with the defaults here; what the plan sets on a model (its placement,
 * its selection, the plan's properties of it) is kept in {@link #STATES} for as long as the model lives.
 */
public interface Document3 extends PlayerEventListener {

	/** The key under which a selection keeps the placement of its parts ({@link FormatUtil#findSelection}). */
	String PLACEMENT_KEY = "transform";

	/** What the plan keeps of each model it moves. */
	final class State {
		final Matrix2 transform = new Matrix2();
		final Item items;
		final Item placement;
		final Map<String, String> properties = new HashMap<>();

		State(Document3 document) {
			transform.setIdentity();
			items = document.selectionOf(new Transform(transform));
			placement = document.selectionOf(new Transform(transform));
		}
	}

	/** The plan's state of each model, by model. */
	Map<Document3, State> STATES = Collections.synchronizedMap(new WeakHashMap<>());

	private State state() {
		return STATES.computeIfAbsent(this, State::new);
	}

	/**
	 * @return a selection of the model that keeps the placement, as {@link FormatUtil#findSelection} reads it: an
	 *         item keeps it itself, a group in the settings of its one part
	 */
	private Item selectionOf(Transform placement) {
		Item selection = new Item();
		if (this instanceof ClassInfo) {
			selection.put(PLACEMENT_KEY, placement);
		} else {
			Item part = new Item();
			part.put(PLACEMENT_KEY, placement);
			selection.put(getName(), part);
		}
		return selection;
	}

	String getName();

	/** @return the number the plan file stores for the model: a number of its name */
	default int getId() {
		return getName() == null ? 0 : getName().hashCode();
	}

	/** @return the model's placement in the scene (a model placed by its own matrix gives that) */
	default Matrix2 getTransform() {
		return state().transform;
	}

	/** @return the selection of the model: its parts, each with its own settings */
	default Item getItems() {
		return state().items;
	}

	/**
	 * Places the model.
	 *
	 * @param transform   the placement
	 * @param selection   the parts it applies to, or null for the whole model
	 * @param relative    whether the placement is added to the one the selection keeps (the current one for no selection)
	 * @param update      whether the views draw the model again
	 * @param notify      whether the listeners are told
	 * @param withParents whether the groups above the model move with it
	 * @return the placement the model has then
	 */
	default Transform apply(Matrix2 transform, Item selection, boolean relative, boolean update, boolean notify,
			boolean withParents) {
		Matrix2 current = getTransform();
		if (relative && selection != null)
			current.set(FormatUtil.findSelection(selection, this));
		if (relative)
			current.mul(transform);
		else
			current.set(transform);
		if (this instanceof Layer layer) {
			Transformer2.setPlacement(layer, current);
			if (update)
				layer.refreshDisplay();
		}
		return new Transform(current);
	}

	/** @return the value of a property the plan set on the model, or null */
	default Object getProperty(String key) {
		return state().properties.get(key);
	}

	/**
	 * Sets a property of the model in the plan.
	 *
	 * @param notify whether the views are told
	 */
	default void setProperty(String key, String value, boolean notify) {
		state().properties.put(key, value);
		if (notify && this instanceof Layer layer)
			layer.refreshDisplay();
	}

	/** @return the extent of the model's points */
	default ModelFitter getFitter() {
		return this instanceof Layer layer ? new ModelFitter(layer) : null;
	}

	/** @return the settings the model is placed with: the parts its task's placement applies to */
	default Item getPlacement() {
		return state().placement;
	}

	/** @return a selection that keeps the model's placement as it is now, to place the model back to later */
	default Item snapshot() {
		return selectionOf(getCurrentTransform());
	}

	/** @return the selection a placement applies to: the model's own */
	default Item getItem() {
		return getItems();
	}

	/** @return the placement the model has now */
	default Transform getCurrentTransform() {
		return new Transform(getTransform());
	}

	/** @return the point in the model's frame moved to the world by the model's placement */
	default Point3 convertPosition(Point3 point) {
		Point3 world = new Point3(point);
		getTransform().transform(world);
		return world;
	}

	/** @return the placement that puts the model at the point */
	default Transform transformFor(Point3 point) {
		Transform transform = new Transform(getTransform());
		transform.m03 = (float) point.x;
		transform.m13 = (float) point.y;
		transform.m23 = (float) point.z;
		return transform;
	}

	/** @return the name the views show */
	default String getDisplayName() {
		return getName();
	}

	default String getTitle() {
		return getName();
	}

	default String getText() {
		return getName();
	}

	/** Places the model; see {@link #apply}. */
	default Transform applyTransform(Matrix2 transform, Item selection, boolean relative, boolean update,
			boolean notify, boolean withParents) {
		return apply(transform, selection, relative, update, notify, withParents);
	}

	/** @return the model's menu in the plan's views: the menu the 3D view gives it ({@link ContextMenus#entriesFor}) */
	@Override
	default Collection<MenuItem> getItems(PopupEvent event) {
		return this instanceof Layer layer ? ContextMenus.entriesFor(layer, event, App2.getProject()) : Collections.emptyList();
	}
}
