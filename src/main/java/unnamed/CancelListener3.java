package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The links window's cancel button: closes the window. */
class CancelListener3 implements ActionListener {

	final RecordListPanel owner;

	CancelListener3(RecordListPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.setVisible(false);
	}
}
