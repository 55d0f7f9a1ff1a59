package unnamed;

/**
 * When a view brings its scene up to date: on every change of the model, or only when asked.
 */
public enum UpdateMode {
    AUTOMATIC,
    MANUAL
}
