package unnamed;

import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Builds the Swing components of menu entries.
 */
public final class MenuItemComponents {

    private MenuItemComponents() {
    }

    /**
     * @return a separator for a separator entry; otherwise a menu item with the entry's text and icon
     *         that runs its action, can be chosen when the entry is checked and is bold for the default
     *         (enabled) entry
     */
    public static JComponent create(MenuItem item) {
        if (item.isSeparator()) {
            return new JPopupMenu.Separator();
        }
        JMenuItem component = new JMenuItem(item.getText(), item.getIcon());
        component.setEnabled(item.isChecked());
        if (item.isEnabled()) {
            component.setFont(component.getFont().deriveFont(Font.BOLD));
        }
        component.addActionListener(e -> item.getAction().run());
        return component;
    }
}
