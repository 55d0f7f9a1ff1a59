package unnamed;

import java.util.EventListener;

/**
 * Listens to the plan controller: each call tells what happened to the plan; the event's properties carry
 * the controller's preferences, the plan's tasks and the task concerned.
 */
public interface DockListener extends EventListener {

	/** A plan was loaded. */
	void onLoad(DockEvent e);

	/** A plan was saved. */
	void onSave(DockEvent e);

	/** The plan was closed. */
	void onClose(DockEvent e);

	void onFocus(DockEvent e);

	void onBlur(DockEvent e);

	void onMove(DockEvent e);

	/** The plan is to be shown anew. */
	void onShow(DockEvent e);

	/** The plan's structure changed. */
	void onRefresh(DockEvent e);

	/** A plan was opened. */
	void onOpen(DockEvent e);

	void onStart(DockEvent e);

	void onStop(DockEvent e);

	void onResize(DockEvent e);

	void onHide(DockEvent e);

	void onDrag(DockEvent e);

	void onDrop(DockEvent e);

	void onSelect(DockEvent e);

	/** A task was detached from its parent. */
	void onEntryDetach(DockEvent e);

	void onEnable(DockEvent e);

	void onDisable(DockEvent e);

	void onReset(DockEvent e);

	/** A task was removed. */
	void onRemoveEntry(DockEvent e);

	/** A task changed. */
	void onEntryChange(DockEvent e);

	void onCreate(DockEvent e);
}
