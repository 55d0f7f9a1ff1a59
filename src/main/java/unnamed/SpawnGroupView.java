package unnamed;

/**
 * One entry's node of a level group in the project tree: the row of the entry's node named as the level,
 * with a row for each node right below it.
 */
public class SpawnGroupView implements Content {

    private final String key;

    private final Building group;

    /**
     * @param key   the key of the project entry the node belongs to
     * @param group the entry's node of the level
     */
    public SpawnGroupView(String key, Building group) {
        this.key = key;
        this.group = group;
    }

    /** @return the key of the entry, which names the row */
    public String getName() {
        return key;
    }

    /** @return the entry's node of the level */
    public Building getGroup() {
        return group;
    }

    @Override
    public DockInfo buildTree(boolean expand) {
        DockInfo tree = new DockInfo();
        tree.setContent(new ObjectTransferable(this));
        for (Building node : group.getChildren()) {
            DockInfo row = new DockInfo();
            row.setContent(new ObjectTransferable(node));
            tree.add(row);
        }
        if (expand) {
            tree.expand();
        }
        return tree;
    }

    @Override
    public String toString() {
        return key;
    }
}
