package unnamed;

/**
 * The events a view passes to its overlays and listeners; each has its own bit so that several make a mask.
 */
public enum InputEventType {
    EVT_TYPE_MOUSE_PRESSED,
    EVT_TYPE_MOUSE_RELEASED,
    EVT_TYPE_ORIENT_CHANGE,
    /** A view opened. */
    EVT_TYPE_OPEN,
    /** A view closed. */
    EVT_TYPE_CLOSE,
    /** A view finished loading what it shows. */
    EVT_TYPE_FINISHED,
    /** The image of a view is ready. */
    EVT_TYPE_IMAGE_OK,
    /** The back/forward history of a view changed. */
    EVT_TYPE_HISTORY_CHANGE;

    /** @return the bit of this event type */
    public int mask() {
        return 1 << ordinal();
    }

    /** @return the mask of this event type together with the others */
    public int combine(InputEventType[] others) {
        int mask = mask();
        for (InputEventType other : others) {
            mask |= other.mask();
        }
        return mask;
    }
}
