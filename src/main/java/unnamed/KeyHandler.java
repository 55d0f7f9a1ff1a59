package unnamed;

import java.awt.event.KeyEvent;

/**
 * A window that takes part in the program's key handling.
 */
public interface KeyHandler {

    /** @return whether the window accepts the key event */
    boolean acceptKey(KeyEvent evt);
}
