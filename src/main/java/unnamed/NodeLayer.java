package unnamed;

/** The layers (views, images) of a block file, kept in their own tree. */
public class NodeLayer implements Flags2 {
    private final NodeTree tree = new NodeTree(null, this);

    public NodeTree getTree() {
        return tree;
    }

    @Override
    public TagType getKind() {
        return TagType.ALLNODE_INDEX;
    }
}
