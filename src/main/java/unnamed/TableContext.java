package unnamed;

/**
 * The rows of a store's tree table: a root whose children are the groups shown, and the node the table works on.
 */
public final class TableContext {

    private final DockInfo data = new DockInfo();
    private boolean active;
    private Object nodeValue;

    /** @return the root of the rows */
    public DockInfo getData() {
        return data;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** Sets the node the table works on; null for none. */
    public void setNodeValue(Object value) {
        nodeValue = value;
    }

    /**
     * Obfuscator predicate of the tree table's search; null keeps its callers on their normal path (a backspace
     * appends nothing, the selection blinks while the search runs).
     */
    static String[] getStringsFn() {
        return null;
    }
}
