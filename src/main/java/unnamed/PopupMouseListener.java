/*
 * Shows the held popup menu at the mouse position, on the component the event came from, when the
 * event is the popup trigger.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Shows a popup menu where the component is clicked with the popup button.
 */
public class PopupMouseListener extends MouseAdapter {

    private final JPopupMenu popup;

    public PopupMouseListener(JPopupMenu popup) {
        this.popup = popup;
    }

    /**
     * Press and release are both checked, because platforms differ on which of the two reports the
     * popup trigger.
     */
    @Override
    public void mousePressed(MouseEvent e) {
        showIfTrigger(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        showIfTrigger(e);
    }

    private void showIfTrigger(MouseEvent e) {
        if (e.isPopupTrigger()) {
            popup.show(e.getComponent(), e.getX(), e.getY());
        }
    }
}
