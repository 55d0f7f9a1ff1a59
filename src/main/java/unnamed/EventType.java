package unnamed;

/**
 * Events the project sends to its listeners.
 */
public enum EventType {
    /** New items are created in the mode of their class. */
    SET_ITEM_CREATE_MODE_CLASS
}
