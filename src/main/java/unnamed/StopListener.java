/*
 * Callback interface for changes to the planner's stops; each of its twenty-three methods receives
 * a DockEvent. Extending EventListener lets implementations be held in Swing's EventListenerList.
 */
package unnamed;

import java.util.EventListener;

/**
 * Hears of the changes of the planner's stops (the stops tab, {@link NodeTreePanel}).
 */
public interface StopListener extends EventListener {

    /**
     * None of these methods has a default body, so an implementing class must supply all
     * twenty-three, including ones it ignores.
     */
    void onBeforeReload(DockEvent event);

    void onRepaintRequest(DockEvent event);

    void onNodeAdded(DockEvent event);

    void onNodeChanged(DockEvent event);

    void onNodeEvent(DockEvent event);

    void onNodeRemoved(DockEvent event);

    void onStructureChanged(DockEvent event);

    void onNodeUpdated(DockEvent event);

    void onNodeSelected(DockEvent event);

    void onNodeExpanded(DockEvent event);

    void onNodeCollapsed(DockEvent event);

    void onNodeInserted(DockEvent event);

    void onNodeWillChange(DockEvent event);

    void onNodeWillExpand(DockEvent event);

    void onNodeWillCollapse(DockEvent event);

    void onNodeDeleted(DockEvent event);

    void onNodeFocused(DockEvent event);

    void onNodeEnabled(DockEvent event);

    void onNodeDisabled(DockEvent event);

    void onNodeReset(DockEvent event);

    void onNodeDetached(DockEvent event);

    void onNodeMoved(DockEvent event);

    void onNodeRenamed(DockEvent event);
}
