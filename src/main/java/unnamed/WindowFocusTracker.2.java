package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

class WindowFocusTracker implements WindowFocusListener {
    /*
      Function: WindowFocusTracker()
        Constructs the <WindowFocusTracker> instance.

      Function: windowGainedFocus()
        Marks the frame as focused when the window gains focus.

      Function: windowLostFocus()
        Clears the focused flag when the window loses focus.
    */

    WindowFocusTracker(FrameState owner) {
        this.owner = owner;
    }

    @Override
    public void windowGainedFocus(WindowEvent e) {
        owner.focused = true;
    }

    @Override
    public void windowLostFocus(WindowEvent e) {
        owner.focused = false;
    }
    final FrameState owner;
}
