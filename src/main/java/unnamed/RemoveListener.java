package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/** The links window's remove button: removes the link picked in the table from the task. */
class RemoveListener implements ActionListener {

	final RecordListPanel owner;

	RemoveListener(RecordListPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		int row = owner.table.getSelectedRow();
		if (row < 0 || row >= owner.project.getLinks().size()) {
			JOptionPane.showMessageDialog(owner, Messages2.getMessage("schedule.link.select"));
			return;
		}
		owner.project.removeLink(owner.project.getLinks().get(row));
		RefreshListener.reload(owner);
	}
}
