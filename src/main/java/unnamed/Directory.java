package unnamed;

/**
 * What a file chooser is opened for.
 */
public enum Directory {
    /** Opening one file or folder. */
    OPEN_ONE,
    /** Opening several files. */
    OPEN_MULTIPLE,
    /** Saving to one file. */
    SAVE_ONE
}
