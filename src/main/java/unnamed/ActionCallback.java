/*
 * Lets a no-argument lambda act as a Swing Action, running perform on every event.
 */
package unnamed;

import java.awt.event.ActionEvent;

@FunctionalInterface
interface ActionCallback extends NullAction {
    void perform();

    @Override
    default void actionPerformed(ActionEvent ae) {
        // The event is discarded.
        perform();
    }
}
