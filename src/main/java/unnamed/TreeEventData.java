package unnamed;

import java.util.List;

/**
 * A change of a tree of items: what changed and the items it concerns.
 */
public class TreeEventData {

    private final TreeEventType type;

    private final List<ClassInfo> items;

    public TreeEventData(TreeEventType type, List<ClassInfo> items) {
        this.type = type;
        this.items = items;
    }

    public TreeEventType getType() {
        return type;
    }

    /** @return the items, e.g. those selected now */
    public List<ClassInfo> getItems() {
        return items;
    }
}
