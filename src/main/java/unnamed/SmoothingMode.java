package unnamed;

/**
 * How the mouse wheel moves the view: in small smooth steps, or a whole step a notch.
 */
public enum SmoothingMode {
    SMOOTH,
    MANUAL
}
