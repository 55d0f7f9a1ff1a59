package unnamed;

/**
 * How a user may reach a property or an option: not shown, shown but not changed, or changed.
 */
public enum ActionEnablement {
    /** Not shown. */
    HIDDEN,
    /** Shown, but cannot be changed. */
    READ_ONLY,
    /** Shown and can be changed. */
    ENABLED
}
