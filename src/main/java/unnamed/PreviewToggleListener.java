package unnamed;

import java.util.Set;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.action.SelectableDockAction;
import bibliothek.gui.dock.event.SelectableDockActionListener;

/**
 * Starts or stops the POV dock's animation as its visible action is checked.
 */
public class PreviewToggleListener implements SelectableDockActionListener {

    private final DocumentDockable dock;

    public PreviewToggleListener(DocumentDockable dock) {
        this.dock = dock;
    }

    @Override
    public void selectedChanged(SelectableDockAction action, Set<Dockable> dockables) {
        if (!dock.updatingActions)
            dock.setVisibleState(dock.visibleAction.isSelected());
    }
}
