package unnamed;

/**
 * Marks what can be handed to the sharing actions.
 */
public interface ShareActionMarker {
}
