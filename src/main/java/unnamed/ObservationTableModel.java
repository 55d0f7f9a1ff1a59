package unnamed;

import javax.swing.table.DefaultTableModel;

/** The rows of the placements window's table: shown only, edited through its mouse handler. */
class ObservationTableModel extends DefaultTableModel {

    private static final long serialVersionUID = 1L;

    final ObservationFrame owner;

    ObservationTableModel(ObservationFrame owner, Object[][] data, Object[] columns) {
        super(data, columns);
        this.owner = owner;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
