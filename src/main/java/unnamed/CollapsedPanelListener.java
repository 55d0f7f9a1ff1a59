package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Unfolds the tool bar when its folded panel is clicked.
 */
class CollapsedPanelListener extends MouseAdapter {

    private final ViewToolbar toolbar;

    CollapsedPanelListener(ViewToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        this.toolbar.setCollapsed(false);
        CollapseButtonListener.relayout(this.toolbar);
    }
}
