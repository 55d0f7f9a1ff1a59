/*
 * On each click, flips the toolbar's scene between orthographic and perspective projection and
 * shows the new choice on the toolbar.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Switches the tool bar's view between orthographic and perspective projection.
 */
class OrthographicButtonListener extends MouseAdapter {

    private final ViewToolbar toolbar;

    OrthographicButtonListener(ViewToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        CommandSource view = this.toolbar.scene;
        // Only an orthographic view switches to perspective; any other projection switches to
        // orthographic.
        ProjectionType projection = view.getProjection() == ProjectionType.ORTHOGRAPHIC
                ? ProjectionType.PERSPECTIVE : ProjectionType.ORTHOGRAPHIC;
        view.setProjection(projection);
        this.toolbar.setProjection(projection);
    }
}
