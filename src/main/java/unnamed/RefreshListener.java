package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The links window's refresh button: shows the task's links anew. */
class RefreshListener implements ActionListener {

	final RecordListPanel owner;

	RefreshListener(RecordListPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		reload(owner);
	}

	/** Fills the window's table with the task's links as they are now. */
	static void reload(RecordListPanel window) {
		window.tableModel.setRowCount(0);
		window.loadRows();
	}
}
