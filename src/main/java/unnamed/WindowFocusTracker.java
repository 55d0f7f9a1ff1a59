package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

class WindowFocusTracker implements WindowFocusListener
{
    final MainFrame2 owner;

    WindowFocusTracker(MainFrame2 item)
    {
        this.owner = item;
    }

    @Override
    public void windowGainedFocus(WindowEvent e)
    {
        owner.busy = true;
    }

    @Override
    public void windowLostFocus(WindowEvent e)
    {
        owner.busy = false;
    }
}
