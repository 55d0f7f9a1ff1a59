/*
 * Turns a change of the dock's lock action into its unlocked state, so that a checked lock action
 * means a locked view.
 */
package unnamed;

import java.util.Set;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.action.SelectableDockAction;
import bibliothek.gui.dock.event.SelectableDockActionListener;

/**
 * Locks the POV dock's view (a checked lock action) or unlocks it.
 */
public class ActionSelectListener implements SelectableDockActionListener {

    private final DocumentDockable dock;

    public ActionSelectListener(DocumentDockable dock) {
        this.dock = dock;
    }

    @Override
    public void selectedChanged(SelectableDockAction action, Set<Dockable> dockables) {
        // Skipped while the dock sets its own actions, so a checkbox change made by code does not
        // call setUnlocked again.
        if (!dock.updatingActions)
            dock.setUnlocked(!dock.lockAction.isSelected());
    }
}
