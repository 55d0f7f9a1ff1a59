package unnamed;

/** What changed in a model of the project tree. */
public enum ChangeKind {
    /** The children of a group changed. */
    GROUP_MODIFIED,
    /** The shape of an item must be computed again (its colour or opacity changed). */
    RECALCULATE_SHAPE,
    /** The properties of an item changed. */
    METADATA_SET_MODIFIED,
    /** The make-up of an item changed (its ends, its points). */
    STRUCTURE_MODIFIED,
    /** An item was added to an entry. */
    ITEM_ADDED
}
