package unnamed;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/** Repaints a component when it gains or loses the focus, as its look depends on it. */
public class FocusRepaintListener implements FocusListener {

    private final Component component;

    public FocusRepaintListener(Component component) {
        this.component = component;
    }

    @Override
    public void focusGained(FocusEvent e) {
        component.repaint();
    }

    @Override
    public void focusLost(FocusEvent e) {
        component.repaint();
    }
}
