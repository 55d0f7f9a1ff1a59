package unnamed;

import java.util.EventObject;

/**
 * A change of one item of the project tree, as the tree's listeners hear of it.
 */
public class TreeEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final transient Object item;

    /**
     * @param source the tree that changed
     * @param item the item of the tree the change is about
     */
    public TreeEvent(Object source, Object item) {
        super(source);
        this.item = item;
    }

    /** @return the item of the tree the change is about */
    public Object getItem() {
        return item;
    }
}
