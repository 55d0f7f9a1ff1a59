/*
 * Makes the owner panel's subDialog visible on every action it receives; if the dialog is already
 * showing, the call simply sets it visible again.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowPanelActionListener implements ActionListener {

	final RecordListPanel owner;

	ShowPanelActionListener(RecordListPanel instance) {
		this.owner = instance;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.owner.subDialog.setVisible(true);
	}

}
