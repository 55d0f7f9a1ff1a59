package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The mouse on the flicker button of the site plan panel: over the button it shows a hand, and a press ends what
 * the linked view was doing.
 */
class FlickerButtonMouseHandler extends MouseAdapter {

    private final ViewerPanel panel;

    FlickerButtonMouseHandler(ViewerPanel panel) {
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
