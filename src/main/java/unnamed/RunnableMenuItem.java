/*
 * A menu item that runs a stored Runnable when chosen. It registers itself as its own
 * ActionListener, so Swing's action event leads to actionPerformed and then run. Painting makes
 * the item non-opaque and, when there is no real action, disarms it so it shows no highlight.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JMenuItem;

public class RunnableMenuItem
extends JMenuItem
implements ActionListener,
Runnable {
    private Runnable action;
    final ActionMenu owner;

    public RunnableMenuItem(ActionMenu menu, String text, Icon icon, Runnable runnable) {
        super(text, icon);
        this.owner = menu;
        this.action = runnable;
        this.setFont(menu.menuFont);
        this.addActionListener(this);
    }

    @Override
    public void paint(Graphics graphics) {
        Registry2[] registries = Registry2.getRegistry();
        this.setOpaque(false);
        // Null and CollectionUtils.NO_OP both count as having no action; in that case the
        // foreground is reset only when a registry array exists.
        if (!this.hasAction()) {
            this.setArmed(false);
            if (registries != null) {
                this.setForeground(Bindings.getMenuForeground());
            }
        } else {
            this.setForeground(Bindings.getMenuForeground());
        }
        super.paint(graphics);
    }

    private boolean hasAction() {
        if (this.action != null && this.action != CollectionUtils.NO_OP) {
            return true;
        }
        return false;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        this.run();
    }

    @Override
    public void run() {
        // A null action makes run do nothing, so the item can be triggered safely before an action
        // is set.
        if (this.action != null) {
            this.action.run();
        }
    }
}
