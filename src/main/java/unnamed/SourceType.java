package unnamed;

/**
 * Where a {@link FilterRule} reads the value it compares.
 */
public enum SourceType {
    /** A property of the row's object, read with {@link Evaluator}. */
    PROPERTY,
    /** The text the row shows in the column of that name. */
    COLUMN
}
