package unnamed;

/** The root content of a block file's tree: it holds the group of sections and the layer of data. */
public class NodeView implements Flags2 {
    private final NodeGroup group = new NodeGroup();
    private final NodeLayer layer = new NodeLayer();

    /** @return the section group of the tree rooted at a view */
    public static NodeGroup groupOf(NodeTree tree) {
        return ((NodeView) tree.getValue()).group;
    }

    /** @return the node of the data layer of the tree rooted at a view */
    public static NodeTree layerOf(NodeTree tree) {
        return ((NodeView) tree.getValue()).layer.getTree();
    }

    @Override
    public TagType getKind() {
        return TagType.UNDEFINED;
    }
}
