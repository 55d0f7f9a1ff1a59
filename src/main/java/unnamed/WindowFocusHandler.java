/*
 * Mirrors a window's focus into one boolean flag, set to true when focus is gained and false when
 * it is lost.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

class WindowFocusHandler implements WindowFocusListener {
    final MainFrame owner;
    private MainWindow window;

    @Override
    public void windowGainedFocus(final WindowEvent windowEvent) {
        // The owner's keyFilter is used when an owner was given; otherwise the window's busy flag
        // is used.
        if (owner != null) owner.keyFilter = true; else window.busy = true;
    }

    @Override
    public void windowLostFocus(final WindowEvent windowEvent) {
        if (owner != null) owner.keyFilter = false; else window.busy = false;
    }

    WindowFocusHandler(final MainFrame owner) {
        this.owner = owner;
    }

    /**
     * Passing a null owner routes both focus events to this window.
     */
    WindowFocusHandler(final MainWindow window) {
        this((MainFrame) null);
        this.window = window;
    }
}
