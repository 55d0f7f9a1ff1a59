package unnamed;

import java.awt.Window;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/** The table of a schedule or record window: one row a record, picked one at a time. */
public class RecordTable extends JTable {

	private static final long serialVersionUID = 1L;

	public RecordTable(Window owner, TableModel model) {
		super(model);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
}
