package unnamed;

/** The keys an item of an imported model may carry, each in a property of its name. */
public enum ItemKeyType {
    /** the item is an assembly: its content is read when it is first shown */
    ASSEMBLY,
    /** the item takes meta data from another import: arguments type, import name */
    ADD_META_IMPORT
}
