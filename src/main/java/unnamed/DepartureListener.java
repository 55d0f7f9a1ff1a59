package unnamed;

import java.util.EventListener;

/**
 * Hears of the changes of the planner's departures (the departures tab, {@link ResourceTree}).
 */
public interface DepartureListener extends EventListener {

    void onDeleted(ModelEvent event);

    void onRepaint(ModelEvent event);

    void onAdded(ModelEvent event);

    void onUpdated(ModelEvent event);

    void onSelected(ModelEvent event);
}
