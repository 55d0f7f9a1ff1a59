/*
 * When the dialog window gains focus, the title of its context's view is redrawn first, then the
 * dialog's texts; losing focus does nothing.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

class WindowFocusHandler4 implements WindowFocusListener {
    final LanguageDialog window;

    WindowFocusHandler4(final LanguageDialog window) {
        this.window = window;
    }

    @Override
    public void windowGainedFocus(final WindowEvent source) {
        // The dialog may have no context, and then only its texts are refreshed.
        if (window.context != null) {
            window.context.getView().refreshTitle();
        }
        window.refreshTexts();
    }

    @Override
    public void windowLostFocus(final WindowEvent ev) {
    }

}
