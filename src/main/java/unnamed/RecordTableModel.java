package unnamed;

import java.awt.Window;

import javax.swing.table.DefaultTableModel;

/** The rows of a schedule or record window: shown only, changed through the window's own controls. */
public class RecordTableModel extends DefaultTableModel {

	private static final long serialVersionUID = 1L;

	public RecordTableModel(Window owner, Object[][] rows, Object[] columns) {
		super(rows, columns);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
