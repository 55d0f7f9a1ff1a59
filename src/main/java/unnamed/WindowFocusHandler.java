package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

class WindowFocusHandler implements WindowFocusListener {
    final MainFrame owner;

    @Override
    public void windowGainedFocus(final WindowEvent windowEvent) {
        this.owner.keyFilter = true;
    }

    @Override
    public void windowLostFocus(final WindowEvent windowEvent) {
        this.owner.keyFilter = false;
    }

    WindowFocusHandler(final MainFrame owner) {
        this.owner = owner;
    }
}
