package unnamed;

import java.util.EventListener;

/** Told of changes the sequence dialog makes to the sequence its item editors belong to. */
public interface SequenceListener extends EventListener {

    void onPropertyAdded(PropertyEvent event);

    void onPropertyRemoved(PropertyEvent event);

    /** The sequence's position changed: the event's property "position" holds it (a {@link geometry.Position2}). */
    void onOffsetChanged(PropertyEvent event);

    void onPropertyChanged(PropertyEvent event);

    void onPropertyReset(PropertyEvent event);

    void onPropertyCleared(PropertyEvent event);
}
