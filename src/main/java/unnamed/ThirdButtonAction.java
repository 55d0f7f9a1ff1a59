package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Tool bar button of the media window: processes the selected items. */
class ThirdButtonAction implements ActionListener {
	final MainFrame2 owner;
	final String command;

	ThirdButtonAction(MainFrame2 owner, String command) {
		this.owner = owner;
		this.command = command;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.processSelection(ItemListPanel.selectedInAllTabs());
	}
}
