package unnamed;

import javax.swing.table.DefaultTableModel;

/** The rows of the sequence dialog's item table: shown only, edited through the item editor. */
class SequenceTableModel extends DefaultTableModel {

    private static final long serialVersionUID = 1L;

    final ItemDialog owner;

    SequenceTableModel(ItemDialog owner, Object[][] data, Object[] columns) {
        super(data, columns);
        this.owner = owner;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
