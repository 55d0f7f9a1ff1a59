package unnamed;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/** The table of the placements window, one placement selected at a time. */
class ObservationTable extends JTable {

    private static final long serialVersionUID = 1L;

    final ObservationFrame owner;

    ObservationTable(ObservationFrame owner, DefaultTableModel model) {
        super(model);
        this.owner = owner;
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
}
