package unnamed;

/**
 * A handle of an item that the user drags in a view to change it.
 */
public class Handle {
}
