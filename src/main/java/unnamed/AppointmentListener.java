/*
 * Declares the callbacks a listener gets when a table changes; there are twenty-three of them, and
 * each takes the DockEvent that describes the change and returns nothing. Because they are all
 * abstract, a class that implements the interface must define every callback, even the ones it
 * ignores. Extending the marker EventListener lets implementers be kept in standard listener lists
 * by their type.
 */
package unnamed;

import java.util.EventListener;

/**
 * Hears of the changes of the planner's appointments (the appointments tab, {@link ResourceTable}).
 */
public interface AppointmentListener extends EventListener {

    void onTableDeleted(DockEvent event);

    void onTableRepaint(DockEvent event);

    void onTableAdded(DockEvent event);

    void onTableChanged(DockEvent event);

    void onTableLoaded(DockEvent event);

    void onTableRenamed(DockEvent event);

    void onTableMoved(DockEvent event);

    void onTableRemoved(DockEvent event);

    void onTableUpdated(DockEvent event);

    void onTableHidden(DockEvent event);

    void onTableExported(DockEvent event);

    void onTableFocused(DockEvent event);

    void onTableValidated(DockEvent event);

    void onTableShown(DockEvent event);

    void onTableDeleted2(DockEvent event);

    void onTableScrolled(DockEvent event);

    void onTableResized(DockEvent event);

    void onTableSorted(DockEvent event);

    void onTableFiltered(DockEvent event);

    void onTableLocked(DockEvent event);

    void onTableUnlocked(DockEvent event);

    void onTableImported(DockEvent event);

    void onTableReset(DockEvent event);
}
