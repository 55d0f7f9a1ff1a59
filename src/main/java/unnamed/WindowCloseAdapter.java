package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closes the licence feature matrix window as its Close button does when the window is closed.
 */
public class WindowCloseAdapter extends WindowAdapter {

    private final ExportDialog dialog;

    /** @param dialog the matrix window */
    public WindowCloseAdapter(ExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        dialog.closeDialog();
    }
}
