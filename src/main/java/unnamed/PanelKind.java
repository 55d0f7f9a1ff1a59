package unnamed;

/** The kinds of panels a view can be; gives a view its type name. */
public enum PanelKind {
    /** The point-of-view (panorama) panel. */
    POV
}
