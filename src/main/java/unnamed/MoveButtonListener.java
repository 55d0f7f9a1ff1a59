package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Timer;

/**
 * Moves the camera of the tool bar's view in one direction: one step on press, then again and again
 * while the button is held.
 */
class MoveButtonListener extends MouseAdapter {

    /** Milliseconds between two steps while the button is held. */
    private static final int REPEAT_DELAY = 60;

    private final ViewToolbar toolbar;
    private final MoveDirection direction;
    private final Timer repeater;

    MoveButtonListener(ViewToolbar toolbar, MoveDirection direction) {
        this.toolbar = toolbar;
        this.direction = direction;
        this.repeater = new Timer(REPEAT_DELAY, e -> this.step());
        this.repeater.setInitialDelay(4 * REPEAT_DELAY);
    }

    private void step() {
        this.direction.apply(this.toolbar.scene);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        this.step();
        this.repeater.restart();
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        this.repeater.stop();
    }

    @Override
    public void mouseExited(MouseEvent e) {
        this.repeater.stop();
    }
}
