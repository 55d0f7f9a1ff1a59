package unnamed;

/**
 * A view or panel that the program keeps with the project's data and updates with it.
 */
public interface DataStore2 {

    /** Told when the data it shows changed. */
    default void onModelChanged(ModelEvent2 event) {
    }
}
