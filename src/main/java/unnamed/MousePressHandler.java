package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Remembers where the splash window was grabbed, for {@link WindowDragListener}.
 */
class MousePressHandler extends MouseAdapter {

    final SplashWindow window;

    MousePressHandler(SplashWindow window) {
        this.window = window;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        SplashWindow.dragOrigin = e.getPoint();
    }
}
