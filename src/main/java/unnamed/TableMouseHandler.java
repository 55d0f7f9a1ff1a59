package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

/**
 * A double click on a row of the schedule window's table removes that constraint from the task, or, in the
 * record window, that task from the chosen ones; after the user confirms.
 */
class TableMouseHandler extends MouseAdapter {

	private final ScheduleFrame schedule;
	private final RecordDialog records;

	TableMouseHandler(ScheduleFrame owner) {
		this.schedule = owner;
		this.records = null;
	}

	TableMouseHandler(RecordDialog owner) {
		this.schedule = null;
		this.records = owner;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() < 2)
			return;
		if (schedule != null) {
			int row = schedule.table.rowAtPoint(e.getPoint());
			if (row < 0 || row >= schedule.project.getConstraints().size())
				return;
			Object name = schedule.tableModel.getValueAt(row, 1);
			if (confirm(schedule, Messages2.getMessage("schedule.remove.constraint", name))) {
				schedule.project.getConstraints().remove(row);
				schedule.tableModel.removeRow(row);
			}
		} else {
			int row = records.table.rowAtPoint(e.getPoint());
			if (row < 0 || row >= records.selected.size())
				return;
			if (confirm(records, Messages2.getMessage("schedule.remove.record", records.selected.get(row).getName()))) {
				records.selected.remove(row);
				records.tableModel.removeRow(row);
			}
		}
	}

	static boolean confirm(java.awt.Component parent, String question) {
		return JOptionPane.showConfirmDialog(parent, question, Messages2.getMessage("schedule.remove.title"),
				JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}
}
