package unnamed;

/**
 * Tells a view to show its data anew; {@link AttributeHolder} adds what changed.
 */
public class RefreshEvent {
}
