package unnamed;

import java.util.EventListener;

/**
 * Listens to the search text of a {@link FilterField}.
 */
public interface ActionSource extends EventListener {

    /** The search changed; the event's parameters hold the filter, null for none. */
    void filterChanged(Event2 event);

    /** The search was cleared. */
    void filterCleared(Event2 event);
}
