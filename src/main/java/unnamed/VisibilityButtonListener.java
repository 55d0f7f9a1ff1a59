/*
 * Each click flips the 3D viewer's visibility flag to its opposite, then has the tool bar refresh
 * its buttons.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows or hides the hidden objects of a 3D view.
 */
class VisibilityButtonListener extends MouseAdapter {

    private final ViewToolbar toolbar;
    private final Viewer3DPanel viewer;

    VisibilityButtonListener(ViewToolbar toolbar, Viewer3DPanel viewer) {
        this.toolbar = toolbar;
        this.viewer = viewer;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        this.viewer.setVisibilityEnabled(!this.viewer.isVisibilityEnabled());
        // This comes after the flip, so the buttons read the new state.
        this.toolbar.updateButtons();
    }
}
