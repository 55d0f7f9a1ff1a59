package unnamed;

/**
 * Receives the results of a {@link Job}.
 */
public interface Sink {
}
