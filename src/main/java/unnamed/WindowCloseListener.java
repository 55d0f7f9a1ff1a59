package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closes the activation window the same way as its close button when the user closes
 * the window.
 */
public class WindowCloseListener extends WindowAdapter {

    private final ActivationDialog dialog;

    public WindowCloseListener(ActivationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        dialog.close();
    }
}
