package unnamed;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/** The table of the sequence dialog's items, one selected at a time. */
class SequenceTable extends JTable {

    private static final long serialVersionUID = 1L;

    final ItemDialog owner;

    SequenceTable(ItemDialog owner, DefaultTableModel model) {
        super(model);
        this.owner = owner;
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
}
