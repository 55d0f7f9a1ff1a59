package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Tool bar button of the media window: exports the lists of items. */
class FourthButtonAction implements ActionListener {
	final MainFrame2 owner;
	final String command;

	FourthButtonAction(MainFrame2 owner, String command) {
		this.owner = owner;
		this.command = command;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.exportSelection();
	}
}
