package unnamed;

/**
 * Told when the title of a dock becomes active or inactive (the dock gains or loses the focus).
 */
public interface TitleUpdateListener {

    /** The title the updater names changed its active state. */
    void update(TitleUpdater updater);
}
