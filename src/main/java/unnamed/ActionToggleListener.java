package unnamed;

import java.util.Set;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.action.SelectableDockAction;
import bibliothek.gui.dock.event.SelectableDockActionListener;

/**
 * Shows the POV dock's image in colour, or not, as its colour action is checked.
 */
public class ActionToggleListener implements SelectableDockActionListener {

    private final DocumentDockable dock;

    public ActionToggleListener(DocumentDockable dock) {
        this.dock = dock;
    }

    @Override
    public void selectedChanged(SelectableDockAction action, Set<Dockable> dockables) {
        if (!dock.updatingActions)
            dock.setColored(dock.colorAction.isSelected());
    }
}
