package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A double click on a row of the links window's table removes that link from the task, after the user confirms. */
class MouseHandler2 extends MouseAdapter {

	final RecordListPanel owner;

	MouseHandler2(RecordListPanel owner) {
		this.owner = owner;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() < 2)
			return;
		int row = owner.table.rowAtPoint(e.getPoint());
		if (row < 0 || row >= owner.project.getLinks().size())
			return;
		if (TableMouseHandler.confirm(owner, Messages2.getMessage("schedule.remove.link", owner.tableModel.getValueAt(row, 0)))) {
			owner.project.removeLink(owner.project.getLinks().get(row));
			RefreshListener.reload(owner);
		}
	}
}
