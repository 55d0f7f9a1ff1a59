package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

class WindowFocusTracker implements WindowFocusListener
{
    /*
      Function: WindowFocusTracker()
        Constructs the <WindowFocusTracker> instance.

      Function: windowGainedFocus()
        Marks the frame as focused when the window gains focus.

      Function: windowLostFocus()
        Clears the focused flag when the window loses focus.
    */

    final MainFrame2 owner;

    /** The state of the frame followed, when the tracker was made for one (else null). */
    final FrameState state;

    WindowFocusTracker(MainFrame2 item)
    {
        this.owner = item;
        this.state = null;
    }

    WindowFocusTracker(FrameState owner) {
        this.owner = null;
        this.state = owner;
    }

    @Override
    public void windowGainedFocus(WindowEvent e)
    {
        if (owner != null)
            owner.busy = true;
        if (state != null)
            state.focused = true;
    }

    @Override
    public void windowLostFocus(WindowEvent e)
    {
        if (owner != null)
            owner.busy = false;
        if (state != null)
            state.focused = false;
    }
}
