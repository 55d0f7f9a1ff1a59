package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Unfolds the tool bar when the button of its folded panel is pressed and released.
 */
class CollapsedButtonListener extends MouseAdapter {

    private final ViewToolbar toolbar;

    CollapsedButtonListener(ViewToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (!e.getComponent().contains(e.getPoint()))
            return;     // released outside the button
        this.toolbar.setCollapsed(false);
        CollapseButtonListener.relayout(this.toolbar);
    }
}
