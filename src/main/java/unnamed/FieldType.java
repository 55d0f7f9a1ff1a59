package unnamed;

/**
 * The kind of value a {@link FilterRule} compares.
 */
public enum FieldType {
    /** Text: matches when it contains the search text, ignoring case. */
    TEXT,
    /** Number: matches when it equals the searched number. */
    NUMBER
}
