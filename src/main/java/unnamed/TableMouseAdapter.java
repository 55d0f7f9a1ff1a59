/*
 * On a right-button press over a row of the owner's table, selects that row and asks for
 * confirmation. On yes, it removes the row's item by id from the table model, the owner's
 * added-items list and the sequence's items.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

/** A right click on a row of the sequence dialog's item table offers to remove that item. */
class TableMouseAdapter extends MouseAdapter {

    private final ItemDialog owner;

    TableMouseAdapter(ItemDialog owner) {
        this.owner = owner;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (e.getButton() != MouseEvent.BUTTON3)
            return;
        int row = owner.table.rowAtPoint(e.getPoint());
        if (row < 0)
            return;
        owner.table.setRowSelectionInterval(row, row);
        if (JOptionPane.showConfirmDialog(owner, "Remove this item from the sequence?", owner.getTitle(),
                JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
            return;
        // The id is read before removeRow, because after the removal this row index no longer
        // points at the same item.
        String id = String.valueOf(owner.tableModel.getValueAt(row, 0));
        owner.tableModel.removeRow(row);
        owner.addedItems.removeIf(item -> id.equals(item.getId()));
        owner.sequence.getItems().removeIf(item -> id.equals(item.getId()));
    }
}
