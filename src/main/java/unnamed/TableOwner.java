package unnamed;

/**
 * Supplies the rows of a {@link BaseTreeTable}.
 */
public interface TableOwner {

    /**
     * @param refresh whether the rows are built anew from the current data
     * @return the tree of rows
     */
    DockInfo getDockInfo(boolean refresh);
}
