package unnamed;

/**
 * Life stage of a window's session.
 */
public enum ComponentState {
    CREATED,
    INITIALIZED,
    DISPOSED;

    public boolean isInState(ComponentState state) {
        return this == state;
    }
}
