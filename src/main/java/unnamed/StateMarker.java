package unnamed;

/**
 * Holder of an optional marker set of the dialogs and docks; unset in normal runs.
 */
public final class StateMarker {

    private static StateMarker[] markers;

    private StateMarker() {
    }

    public static void update(StateMarker[] set) {
        markers = set;
    }

    public static void setAll(StateMarker[] set) {
        markers = set;
    }
}
