package unnamed;

/**
 * The properties of a site node ({@link Building}) that observers can follow.
 */
public enum NodeProperty {
    /** The file the node shows: its page or plan image. */
    IMAGE_PATH
}
