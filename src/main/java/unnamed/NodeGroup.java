package unnamed;

/** The located sections of a block file, kept in their own tree. */
public class NodeGroup implements Flags2 {
    private final NodeTree nodes = new NodeTree(null, this);

    public NodeTree getNodes() {
        return nodes;
    }

    @Override
    public TagType getKind() {
        return TagType.TOC;
    }
}
