package unnamed;

import java.awt.event.KeyEvent;

/**
 * A window that takes part in the program's key handling.
 */
public interface KeyHandler {

    /** @return whether the window accepts the key event */
    boolean acceptKey(KeyEvent evt);

    /** @return whether no handler added before it is asked about a stroke ({@link KeyDispatcher}) */
    default boolean isExclusive() {
        return false;
    }

    /** @return whether it claims the key stroke ({@link KeyDispatcher}) */
    default boolean acceptsStroke(KeyStrokeEvent event) {
        return false;
    }
}
