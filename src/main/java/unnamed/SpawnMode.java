package unnamed;

/**
 * The kind of a group of project entries in the project tree: how the group gathers its entries.
 */
public enum SpawnMode {
    /** The entries with parts loaded with the project. */
    AUTOLOAD("Autoload"),
    /** The entries that have a level of one name. */
    LEVEL("Level"),
    /** The entries with parts holding a point cloud. */
    POINT_CLOUD("Point cloud");

    private final String label;

    SpawnMode(String label) {
        this.label = label;
    }

    /** @return the name of the kind, shown to the user; empty for none */
    public static String nameOf(SpawnMode mode) {
        return mode == null ? "" : mode.label;
    }
}
