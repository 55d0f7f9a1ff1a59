/*
 * A window listener bound to one dialog; only the closing event is overridden, so the adapter's
 * other window events do nothing.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the licence key dialog's window cancels it.
 */
public class KeyEntryWindowHandler extends WindowAdapter {

    private final KeyEntryDialog dialog;

    public KeyEntryWindowHandler(KeyEntryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        dialog.cancel();
    }
}
