package unnamed;

/**
 * What the user can do with a shared file in the list of shared files.
 */
public enum UserAction {
    /** take the file into the project */
    SUBSCRIBE,
    /** load the file's newer version */
    UPDATE,
    /** leave the file out */
    IGNORE
}
