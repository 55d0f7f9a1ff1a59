package unnamed;

/**
 * Where a {@link PathChooserPanel} places its folder.
 */
public enum StorageLocation {
    /** Below the program's folder. */
    APPLICATION,
    /** Below the project's folder. */
    PROJECT,
    /** A folder the user typed or chose. */
    CUSTOM
}
