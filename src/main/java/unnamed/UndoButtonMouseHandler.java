package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The mouse on a button of the site plan panel (undo, redo, uncover, flicker): over the button it shows a
 * hand, and a press ends what the linked view was doing.
 */
class UndoButtonMouseHandler extends MouseAdapter {

    private final ViewerPanel panel;

    UndoButtonMouseHandler(ViewerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        panel.showHandCursor();
    }

    @Override
    public void mousePressed(MouseEvent e) {
        panel.resetMode();
    }
}
