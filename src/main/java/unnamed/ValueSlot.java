package unnamed;

/**
 * A place in a tree of values that an element can be attached to (a {@link Provider} holds one {@link Element4}).
 */
public interface ValueSlot {
}
