package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/** Shows a popup menu where the popup trigger (usually the right button) is pressed on a component. */
class PopupListener extends MouseAdapter {
    private final JPopupMenu menu;

    PopupListener(JPopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        show(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        show(e);
    }

    private void show(MouseEvent e) {
        if (e.isPopupTrigger())
            menu.show(e.getComponent(), e.getX(), e.getY());
    }
}
