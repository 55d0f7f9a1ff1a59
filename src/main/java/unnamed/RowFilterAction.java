package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.sort.RowFilters;

/**
 * An action to apply a filter to the visible row:
 */
class RowFilterAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final Platform3 owner;
	private final JTextField field;
	private final JXTable table;

	RowFilterAction(Platform3 owner, String name, JTextField field, JXTable table) {
		super(name);
		this.owner = owner;
		this.field = field;
		this.table = table;
	}

	public void actionPerformed(ActionEvent ev) {
		String filterText = Platform3.readFilterText();
		String text = field.getText().trim();
		if (text.length() > 0) {
			table.setRowFilter(RowFilters.regexFilter(0, text));
			// the regex filter is kept only when the owner reports filter text
			if (filterText != null) {
				return;
			}
		}
		table.setRowFilter(null); // no restrictions...
	}
}
