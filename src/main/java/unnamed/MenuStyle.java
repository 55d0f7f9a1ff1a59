package unnamed;

/**
 * How a menu entry that can be switched on and off shows its state.
 */
public enum MenuStyle {
    /** A check box. */
    DEFAULT,
    /** An icon that changes with the state. */
    ICON,
    /** The entry's own icon; the entry is shown selected. */
    PLAIN
}
