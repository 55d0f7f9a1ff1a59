package unnamed;

/** What a drag does in the map editor. */
public enum ToolMode {
    /** Dragging moves the view (pans). */
    TRANSLATE
}
