package unnamed;

/**
 * How a message panel is shown.
 */
public enum PanelState {
    /** Shown on hover. */
    HOVER,
    /** Shown in the list of all cards. */
    LIST
}
