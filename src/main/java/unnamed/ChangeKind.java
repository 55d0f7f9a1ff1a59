package unnamed;

/** What changed in a model of the project tree. */
public enum ChangeKind {
    /** The children of a group changed. */
    GROUP_MODIFIED
}
