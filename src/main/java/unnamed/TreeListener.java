package unnamed;

/**
 * Hears of the changes of the project tree's items.
 */
public interface TreeListener {

    /** An item's data changed. */
    void onNodeUpdated(TreeEvent event);

    /** An item was selected. */
    void onNodeSelected(TreeEvent event);

    /** An item was hidden. */
    void onNodeHidden(TreeEvent event);

    /** An item was created. */
    void onNodeCreated(TreeEvent event);

    /** An item was deleted. */
    void onNodeDeleted(TreeEvent event);

    /** An item moved to another place of the tree. */
    void onNodeMoved(TreeEvent event);

    /** An item was taken out of the tree. */
    void onNodeRemoved(TreeEvent event);

    /** An item was replaced by another. */
    void onNodeReplaced(TreeEvent event);

    /** An item was locked against changes. */
    void onNodeLocked(TreeEvent event);

    /** An item was unlocked. */
    void onNodeUnlocked(TreeEvent event);

    /** An item's branch was opened. */
    void onNodeExpanded(TreeEvent event);

    /** An item's branch was closed. */
    void onNodeCollapsed(TreeEvent event);

    /** An item was tagged. */
    void onNodeTagged(TreeEvent event);

    /** An item's look changed. */
    void onNodeStyled(TreeEvent event);

    /** A file was attached to an item. */
    void onNodeAttached(TreeEvent event);

    /** An item was linked to another. */
    void onNodeLinked(TreeEvent event);

    /** An item's link was removed. */
    void onNodeUnlinked(TreeEvent event);

    /** An item was marked. */
    void onNodeMarked(TreeEvent event);

    /** An item's index changed. */
    void onNodeIndexed(TreeEvent event);

    /** An item's children were sorted. */
    void onNodeSorted(TreeEvent event);

}
