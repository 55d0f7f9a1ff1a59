package unnamed;

/** Told of the changes of a tree of items, e.g. that other items are selected now. */
public interface TreeEventListener {

    void handleEvent(TreeEventData event);
}
