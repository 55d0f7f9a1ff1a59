package unnamed;

/** A component that shows one popup menu at a time and returns to its initial state when it closes. */
public class PopupOwner {

    /** The popup menu shown now, or null. */
    DismissablePopupMenu popup;

    private final State state = new State();

    /** @return the state of the owner */
    static State getState(PopupOwner owner) {
        return owner.state;
    }

    /** The interaction state of a popup owner. */
    static class State {

        /** Whether a popup was opened since the last reset. */
        boolean active;

        /** Back to the initial state. */
        void reset() {
            active = false;
        }
    }
}
