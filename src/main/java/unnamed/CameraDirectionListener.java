package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Turns the camera of the tool bar's view to look from one fixed direction when its button is clicked.
 */
class CameraDirectionListener extends MouseAdapter {

    private final ViewToolbar toolbar;
    private final CameraDirection direction;

    CameraDirectionListener(ViewToolbar toolbar, CameraDirection direction) {
        this.toolbar = toolbar;
        this.direction = direction;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        this.toolbar.scene.lookAt(this.direction);
    }
}
