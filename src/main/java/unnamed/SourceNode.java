package unnamed;

/**
 * A source of values that sits in a tree: its owner is a source too, whose values a script can read
 * (propAncestor in {@link ConfigParser}).
 */
public interface SourceNode extends SourceFactory {

    /** @return the owner, or null at the top */
    SourceNode getParent();
}
