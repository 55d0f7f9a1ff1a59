package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The pin button of the media window: keeps the window above the others while it is selected. */
class PinAction implements ActionListener {
	final MainFrame2 owner;
	final String command;

	PinAction(MainFrame2 owner, String command) {
		this.owner = owner;
		this.command = command;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.setAlwaysOnTop(owner.selectionRadio.isSelected());
	}
}
