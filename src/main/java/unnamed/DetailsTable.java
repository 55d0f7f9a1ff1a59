package unnamed;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The table of the planner's details window: the text of an appointment in its first columns, and in its
 * last a check box to pick the row.
 */
public class DetailsTable extends JTable {

	private static final long serialVersionUID = 1L;

	private final MainFrame3 frame;

	public DetailsTable(MainFrame3 frame, DefaultTableModel model) {
		super(model);
		this.frame = frame;
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return column == getColumnCount() - 1 ? Boolean.class : String.class;
	}

	/** Only the check box of a row can be changed. */
	@Override
	public boolean isCellEditable(int row, int column) {
		return column == getColumnCount() - 1;
	}
}
