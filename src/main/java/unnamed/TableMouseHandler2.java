/*
 * When a press or release is the platform's popup trigger, shows a menu of every UserAction for
 * the shared-file row under the mouse. An entry is enabled only when ImportTable.canApply allows
 * that action for the file. Choosing it applies the action and refreshes the owner's model.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * The context menu of the list of shared files: the actions the user can take on the file under the mouse.
 */
public class TableMouseHandler2 extends MouseAdapter {

    final ImportTable owner;

    public TableMouseHandler2(ImportTable owner) {
        this.owner = owner;
    }

    /**
     * Both press and release are checked because platforms differ on which of the two is the popup
     * trigger.
     */
    @Override
    public void mousePressed(MouseEvent e) {
        showMenu(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        showMenu(e);
    }

    private void showMenu(MouseEvent e) {
        if (!e.isPopupTrigger())
            return;
        int row = owner.table.rowAtPoint(e.getPoint());
        if (row < 0)
            return;
        owner.table.setRowSelectionInterval(row, row);
        // The view row is converted to a model index so that sorting or filtering the table still
        // picks the right entry.
        ShareItem entry = owner.getEntry(owner.table.convertRowIndexToModel(row));
        JPopupMenu menu = new JPopupMenu();
        for (UserAction action : UserAction.values()) {
            JMenuItem item = new JMenuItem(Messages.get(switch (action) {
            case SUBSCRIBE -> "Subscribe";
            case UPDATE -> "Update";
            case IGNORE -> "Ignore";
            }));
            item.setEnabled(ImportTable.canApply(entry, action));
            item.addActionListener(a -> {
                owner.applyAction(entry, action);
                owner.refreshModel();
            });
            menu.add(item);
        }
        menu.show(e.getComponent(), e.getX(), e.getY());
    }
}
