package unnamed;

/**
 * A window or dock that holds views.
 */
public interface ViewContainer {
}
