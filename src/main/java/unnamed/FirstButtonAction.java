package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Tool bar button of the media window: edits the image sizes of the analysis. */
class FirstButtonAction implements ActionListener {
	final MainFrame2 owner;
	final String command;

	FirstButtonAction(MainFrame2 owner, String command) {
		this.owner = owner;
		this.command = command;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.editImageSizes();
	}
}
