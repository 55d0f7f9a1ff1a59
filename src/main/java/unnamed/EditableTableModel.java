package unnamed;

import javax.swing.table.DefaultTableModel;

/**
 * The table model of the placement editor ({@link ItemEditorFrame}): one row a step of the schedule, each cell
 * editable.
 */
public class EditableTableModel extends DefaultTableModel {

	/**
	 * @param owner   the editor the table is in
	 * @param data    the first rows, or null for none
	 * @param columns the column titles
	 */
	public EditableTableModel(ItemEditorFrame owner, Object[][] data, Object[] columns) {
		super(data, columns);
	}
}
