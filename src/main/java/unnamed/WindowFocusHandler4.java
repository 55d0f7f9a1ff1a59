package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

class WindowFocusHandler4 implements WindowFocusListener {
    final AppWindow window;

    WindowFocusHandler4(final AppWindow window) {
        this.window = window;
    }

    @Override
    public void windowGainedFocus(final WindowEvent source) {
        if (window.context != null) {
            window.context.getView().refreshTitle();
        }
        window.refresh();
    }

    @Override
    public void windowLostFocus(final WindowEvent ev) {
    }

}
