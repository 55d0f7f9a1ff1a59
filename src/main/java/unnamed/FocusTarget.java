package unnamed;

/**
 * A component that handles the loss of its own focus (it ends what it was doing, such as a search), rather than
 * leaving it to a {@link FocusHandler}.
 */
public interface FocusTarget {
}
