package unnamed;

/**
 * The kinds of views of the program: what a view shows and where an action applies.
 */
public enum ViewMode {
    POV,
    TOP_VIEW,
    VIEW3D,
    GROUP_BROWSER,
    ALL,
    EXPLORE
}
