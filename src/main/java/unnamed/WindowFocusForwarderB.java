package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

/**
 * Forwards focus changes of the owner frame to the focus tracker of the
 * preferences.
 *
 */
class WindowFocusForwarderB implements WindowFocusListener {
    private final Preferences3 preferences;

    final ObservationFrame owner;

    /**
     * Set up the forwarder.
     */
    WindowFocusForwarderB(ObservationFrame owner, Preferences3 preferences) {
        this.owner = owner;
        this.preferences = preferences;
    }
    @Override
    public void windowLostFocus(WindowEvent e)   { preferences.getFocusTracker().focusLost(owner); }
    @Override
    public void windowGainedFocus(WindowEvent e) { preferences.getFocusTracker().focusGained(owner); }
}
