package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Brings the tool bar's view back to its starting 3D view: perspective, from the starting view point.
 */
class View3DButtonListener extends MouseAdapter {

    private final ViewToolbar toolbar;

    View3DButtonListener(ViewToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        CommandSource view = this.toolbar.scene;
        view.setProjection(ProjectionType.PERSPECTIVE);
        this.toolbar.setProjection(ProjectionType.PERSPECTIVE);
        view.refresh();
    }
}
