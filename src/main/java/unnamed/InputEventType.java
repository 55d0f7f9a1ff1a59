package unnamed;

/**
 * The events a view passes to its overlays and listeners; each has its own bit so that several make a mask.
 */
public enum InputEventType {
    EVT_TYPE_MOUSE_PRESSED,
    EVT_TYPE_MOUSE_RELEASED,
    EVT_TYPE_ORIENT_CHANGE;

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
