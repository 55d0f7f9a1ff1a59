package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;

/**
 * A menu entry that opens a menu of further entries.
 */
public class SubmenuItem extends MenuItemAction {

    private final List<MenuItem> items = new ArrayList<>();

    /** Whether the entries stand in the parent menu in place of this one. */
    private boolean expanded;

    public SubmenuItem(Messages2 label, Icon icon) {
        super(label, false, icon, null);
    }

    /** @param iconName the icon's resource name, as {@link IconLoader#loadIconFromParts} takes it; empty for none */
    public SubmenuItem(Messages2 label, String iconName) {
        this(label, iconName == null || iconName.isEmpty() ? null : IconLoader.loadIconFromParts("", iconName, 16));
    }

    /** Appends the entries; null ones are left out. */
    public SubmenuItem addItems(MenuItem... children) {
        for (MenuItem child : children) {
            if (child != null) {
                items.add(child);
            }
        }
        return this;
    }

    /** Replaces the entries. */
    public void setItems(List<MenuItem> children) {
        items.clear();
        items.addAll(children);
    }

    public boolean hasItems() {
        return !items.isEmpty();
    }

    /** @param expanded whether the entries stand in the parent menu in place of this one */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public JComponent createComponent() {
        JMenu menu = new JMenu(getText());
        menu.setIcon(getIcon());
        menu.setEnabled(isChecked() && !items.isEmpty());
        addComponents(menu, items);
        return menu;
    }

    /** Adds the components of the entries to the menu; an expanded entry adds those of its own entries. */
    static void addComponents(JComponent menu, List<MenuItem> entries) {
        for (MenuItem item : entries) {
            if (item instanceof SubmenuItem && ((SubmenuItem) item).isExpanded()) {
                addComponents(menu, ((SubmenuItem) item).items);
            } else {
                menu.add(item.createComponent());
            }
        }
    }
}
