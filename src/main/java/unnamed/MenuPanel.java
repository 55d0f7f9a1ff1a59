package unnamed;

import java.awt.Component;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

/**
 * A popup menu showing the entries of an {@link EntryGroup}.
 */
public class MenuPanel extends JPopupMenu {

    private static final long serialVersionUID = 1L;

    /** Whether the entries show their icons. */
    private static boolean showIcons = true;

    /** The entries of an expanded {@link SubmenuItem} stand in its place. */
    public MenuPanel(EntryGroup group) {
        for (MenuItem entry : group.getEntries()) {
            if (entry instanceof SubmenuItem && ((SubmenuItem) entry).isExpanded()) {
                SubmenuItem.addComponents(this, List.of(entry));
            } else {
                add(entry.renderComponent(this));
            }
        }
        if (!showIcons) {
            clearIcons(getComponents());
        }
    }

    /** Takes the icons from the entries, those of their submenus too. */
    private static void clearIcons(Component[] components) {
        for (Component component : components) {
            if (component instanceof AbstractButton) {
                ((AbstractButton) component).setIcon(null);
            }
            if (component instanceof JMenu) {
                clearIcons(((JMenu) component).getMenuComponents());
            }
        }
    }

    /** @return whether the entries of menus show their icons */
    public static boolean getToggleState() {
        return showIcons;
    }

    public static void setToggleState(boolean show) {
        showIcons = show;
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
