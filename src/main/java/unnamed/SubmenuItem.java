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

    @Override
    public JComponent createComponent() {
        JMenu menu = new JMenu(getText());
        menu.setIcon(getIcon());
        menu.setEnabled(isChecked() && !items.isEmpty());
        for (MenuItem item : items) {
            menu.add(item.createComponent());
        }
        return menu;
    }
}
