package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Tool bar button of the media window: stores the selected items, skipping locked ones. */
class SecondButtonAction implements ActionListener {
	final MainFrame2 owner;
	final String command;

	SecondButtonAction(MainFrame2 owner, String command) {
		this.owner = owner;
		this.command = command;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.storeItems(ItemListPanel.selectedInAllTabs(), true, false);
	}
}
