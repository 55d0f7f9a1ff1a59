package unnamed;

/**
 * How the progress inside a {@link Viewport} range is advanced.
 */
public interface ProgressTracker {
}
