/*
 * Registers the options frame as a listener of its config only while the frame holds window focus,
 * removing it when focus is lost.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

class WindowFocusHandler3 implements WindowFocusListener {
    final OptionsFrame owner;

    WindowFocusHandler3(OptionsFrame optionsFrame) {
        owner = optionsFrame;
    }

    @Override
    public void windowLostFocus(WindowEvent windowEvent) {
        owner.config.removeListener(owner);
    }

    @Override
    public void windowGainedFocus(WindowEvent windowEvent) {
        owner.config.addListener(owner);
    }
}
