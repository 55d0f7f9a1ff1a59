package unnamed;

import java.util.EventListener;

/**
 * Hears of the changes of the planner's timetable list (the timetable tab, {@link DebugListTree}); ignores them while suppressed.
 */
public interface ListSuppressible extends EventListener {

    /** Sets whether the listener ignores the events for a while. */
    void setSuppressed(boolean suppressed);

    boolean isSuppressed();

    void onItemsChanged(ListEvent event);

    void onRowsInserted(ListEvent event);

    void onRowsRemoved(ListEvent event);

    void onSelectionChanged(ListEvent event);

    void onRepaint(ListEvent event);
}
