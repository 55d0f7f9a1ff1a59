package unnamed;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Checks a dock's entry of the Windows menu, as the menu opens, when the dock is shown.
 */
public class PopupMenuSync implements PopupMenuListener {

    private final DockableBase dock;

    private final JCheckBoxMenuItem item;

    public PopupMenuSync(DockableBase dock, JCheckBoxMenuItem item) {
        this.dock = dock;
        this.item = item;
    }

    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        item.setSelected(dock.isShowing());
        item.setText(dock.getTitleText());
        item.setIcon(dock.getTitleIcon());
    }

    @Override
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }

    @Override
    public void popupMenuCanceled(PopupMenuEvent e) {
    }
}
