package unnamed;

/**
 * Listens to the state of a POV panel: what it shows, its history of places and its image.
 */
public interface Openable {

    /** The panel's state changed as the event tells. */
    void onStateEvent(StateEvent evt);
}
