package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

/**
 * Brings the title of the main window up to date when it gets the focus.
 */
class WindowFocusHandler2 implements WindowFocusListener {

    final LauncherWindow window;

    WindowFocusHandler2(LauncherWindow window) {
        this.window = window;
    }

    @Override
    public void windowGainedFocus(WindowEvent e) {
        window.refreshTitle();
    }

    @Override
    public void windowLostFocus(WindowEvent e) {
    }
}
