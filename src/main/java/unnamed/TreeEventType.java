package unnamed;

/**
 * What changed in a tree of items.
 */
public enum TreeEventType {
    /** Other items are selected. */
    SELECTION_CHANGED
}
