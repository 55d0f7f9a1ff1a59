package unnamed;

/** The content of a node of a block file's node tree. */
public interface Flags2 {
    /** @return the tag the content is written under */
    TagType getKind();
}
