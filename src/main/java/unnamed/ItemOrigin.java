package unnamed;

/**
 * Where an item of the item editor ({@link ItemEditorDialog}) comes from: the library it edits, or the user.
 */
public enum ItemOrigin {
    /** An item of the library as it was given to the editor. */
    LIBRARY,
    /** An item the user added in the editor. */
    USER_DEFINED
}
