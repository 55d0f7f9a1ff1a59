package unnamed;

/**
 * An object that a tree table shows as a row; its columns are read with {@link Evaluator}.
 */
public interface Content {

    /** @return the tree of rows this object and those below it make, opened when {@code expand} */
    default DockInfo buildTree(boolean expand) {
        DockInfo tree = new DockInfo();
        tree.setContent(new ObjectTransferable(this));
        if (expand) {
            tree.expand();
        }
        return tree;
    }

    /** @return whether the file this object stands for exists; false for an object of no file */
    default boolean fileExists() {
        return false;
    }

    /** @return whether the item is a row of the same kind as this one */
    default boolean isNode(Content item) {
        return item != null && item.getClass() == getClass();
    }

    /** @return whether the item is a group that holds rows of this kind */
    default boolean isGroupItem(Content item) {
        return false;
    }
}
