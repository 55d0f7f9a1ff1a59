package unnamed;

import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Lays the view out again once the collapse button of its tool bar has folded the bar away.
 */
class CollapseButtonListener extends MouseAdapter {

    private final ViewToolbar toolbar;

    CollapseButtonListener(ViewToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (!this.toolbar.isCollapsed())
            this.toolbar.setCollapsed(true);
        relayout(this.toolbar);
    }

    /** Lays out again the view that holds the tool bar, where the bar and its folded panel swap places. */
    static void relayout(ViewToolbar toolbar) {
        Container parent = toolbar.getParent();
        if (parent == null)
            parent = toolbar.getCollapsedPanel().getParent();
        if (parent != null) {
            parent.revalidate();
            parent.repaint();
        }
    }
}
