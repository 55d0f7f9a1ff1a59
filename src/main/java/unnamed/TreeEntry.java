package unnamed;

/**
 * A named entry of a {@link TreeNode}, with attributes.
 */
public class TreeEntry {

    /** The entry's attributes. */
    public final ConfigProperties attributes = new ConfigProperties();

    private final String name;

    public TreeEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
