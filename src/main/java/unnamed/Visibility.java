package unnamed;

/** Whether a setting of an attribute file is shown in a view or form. */
public enum Visibility {
    SHOW,
    HIDE
}
