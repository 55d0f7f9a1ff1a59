package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JToolBar;

/**
 * A tool that works on items the user picks: it takes, one after the other, an item for each of its fields (a
 * field accepts the classes of its {@link ClassListHolder}), then makes its result from them. It is started from
 * its button in a palette, an entry of a menu, or a button of a tool bar.
 */
public abstract class SelectableTarget {

	/** The items picked so far, one for each field in turn. */
	protected final List<Object> targets = new ArrayList<>();
	/** 0: any item of a field's classes is taken; 1: only items that are ready (such as a path with its source). */
	protected int mode;
	private boolean active;
	/** The tool of the palette that is on: it takes the points picked in the 3D view. */
	private static SelectableTarget activeTool;
	private AbstractButton button;
	private Function<Object, Output> action;

	protected SelectableTarget() {
	}

	/** A tool with a toggle button of the icon size, added to the palette's row of buttons. */
	protected SelectableTarget(int iconSize, List<AbstractButton> row) {
		button = ButtonFactory.createToggleButton(getTitle(), new ArrayList<ImageIcon>(), iconSize, getKind(),
				e -> toggle(), getTitle(), null);
		row.add(button);
	}

	/** A tool started from an entry added to the menu at the position (-1: at its end). */
	protected SelectableTarget(List<MenuItem> menu, int position) {
		MenuItem entry = new MenuItemAction(getTitle(), true, null, () -> setActive(true));
		menu.add(position < 0 || position > menu.size() ? menu.size() : position, entry);
	}

	/** A tool with a toggle button added to the tool bar at the position (-1: at its end). */
	protected SelectableTarget(JToolBar toolbar, int position) {
		button = ButtonFactory.createToggleButton(getTitle(), new ArrayList<ImageIcon>(), 16, getKind(),
				e -> setActive(!active), getTitle(), null);
		toolbar.add(button, position < 0 || position > toolbar.getComponentCount() ? -1 : position);
	}

	/** Obfuscator predicate: non-null in normal runs. */
	public static Registry2[] getRegistries() {
		return Registry2.getFlags();
	}

	/** @return the fields of the tool, in the order their items are picked */
	public abstract List<ClassListHolder> getFieldDescriptors();

	/** @return the tool's name, as its button and menu entry show it */
	public abstract Messages2 getTitle();

	/** @return the key of the tool: the action command of its button */
	public abstract String getKind();

	/** Makes the tool's result from the items picked; @return it, or null when it could not be made */
	public abstract Object execute();

	/** @return whether the tool is on: waiting for items */
	public boolean isActive() {
		return active;
	}

	/** @return the tool of the palette that is on, null for none */
	public static SelectableTarget getActiveTool() {
		return activeTool;
	}

	/** The palette button: turns the tool on, or off; a tool whose last field takes many makes its result then, and the views draw it. */
	private void toggle() {
		if (active && allowsMultiple() && !targets.isEmpty()) {
			if (complete() instanceof Layer made) {
				made.refreshDisplay();
			}
		} else {
			setActive(!active);
		}
	}

	/** Turns the tool on (its items are picked anew) or off. */
	public void setActive(boolean active) {
		if (active && !this.active) {
			prepare();
		} else if (!active && this.active) {
			finish();
		}
		this.active = active;
		if (active) {
			activeTool = this;
		} else if (activeTool == this) {
			activeTool = null;
		}
		if (button != null) {
			button.setSelected(active);
		}
	}

	/** Gets the tool ready to take its items from the first field on. */
	public void prepare() {
		targets.clear();
	}

	/** @return whether the field the next item goes to accepts the item */
	public boolean accepts(Object item) {
		if (item == null) {
			return false;
		}
		List<ClassListHolder> fields = getFieldDescriptors();
		int field = allowsMultiple() ? Math.min(targets.size(), fields.size() - 1) : targets.size();
		if (field >= fields.size()) {
			return false;
		}
		for (Class<?> type : fields.get(field).getClassList()) {
			if (type.isInstance(item)) {
				return acceptsItem(item);
			}
		}
		return false;
	}

	/** @return whether the item, of a class the field accepts, may be taken; a hook for the tools */
	protected boolean acceptsItem(Object item) {
		return true;
	}

	/** @return whether the last field takes any number of items */
	protected boolean allowsMultiple() {
		return false;
	}

	/** Starts a run of the tool on the payload; the action makes the run's output from the result. */
	public void begin(Object payload, Function<Object, Output> action) {
		this.action = action;
		prepare();
		active = true;
	}

	/** Ends the run of the tool. */
	protected void finish() {
		action = null;
	}

	/** Takes the picked node as the tool's next item; @return whether it was taken */
	protected boolean processItem(ItemNode node) {
		return targets.add(node);
	}

	/** Takes the picked node as a point to gather; @return whether it was taken */
	protected boolean collectItem(ItemNode node) {
		return false;
	}

	/**
	 * Takes the picked item when its field accepts it; once every field has its item (a tool whose last field
	 * takes many is run by {@link #complete()}), makes the result.
	 *
	 * @return the result made, else null
	 */
	public Object pick(Object item) {
		if (!accepts(item)) {
			return null;
		}
		if (item instanceof ItemNode node ? !collectItem(node) && !processItem(node) : !targets.add(item)) {
			return null;
		}
		return !allowsMultiple() && targets.size() == getFieldDescriptors().size() ? complete() : null;
	}

	/** Makes the result of the items picked and ends the run; @return the result, or the action's output of it */
	public Object complete() {
		Object result = execute();
		Function<Object, Output> run = action;
		setActive(false);
		targets.clear();
		return run != null ? run.apply(result) : result;
	}
}
