package unnamed;

/**
 * Keys of the values a filter panel clears on the source it filters by.
 */
public enum Property implements DataSource {
    /** The list of the assembly the source was picked from. */
    LIST_ASSEMBLY
}
