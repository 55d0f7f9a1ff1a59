package unnamed;

/**
 * How an object is drawn with respect to the selection: plain, selected, under the mouse, or with a selected vertex.
 */
public enum SelectionState {
    UNSELECTED,
    SELECTED,
    HOVERED,
    SELECTED_VERTEX
}
