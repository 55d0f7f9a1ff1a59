package unnamed;

import java.awt.Component;

import javax.swing.JPopupMenu;

/**
 * A popup menu showing the entries of an {@link EntryGroup}.
 */
public class MenuPanel extends JPopupMenu {

    private static final long serialVersionUID = 1L;

    public MenuPanel(EntryGroup group) {
        for (MenuItem entry : group.getEntries()) {
            add(entry.renderComponent(this));
        }
    }

    /**
     * Shows the entries of the group as a popup menu at x, y of the invoker (of the screen when the
     * invoker is null); a group without entries shows nothing.
     *
     * @return the menu
     */
    public static JPopupMenu createPopupMenu(EntryGroup group, Component invoker, int x, int y) {
        MenuPanel menu = new MenuPanel(group);
        if (group.hasEntries()) {
            menu.show(invoker, x, y);
        }
        return menu;
    }
}
