/*
 * Once the window has closed, hides the two static panels held by ItemGroupController, toolPanel
 * and statusPanel.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

@SuppressWarnings("serial")
class PopupResetListener extends WindowAdapter {

	final ItemGroupController owner;

	PopupResetListener(ItemGroupController sliderGroupController) {
		owner = sliderGroupController;
	}

	@Override
	public void windowClosed(final WindowEvent e) {
		// Each panel is null-checked on its own, so a missing one is skipped and the other is
		// still hidden.
		if (ItemGroupController.toolPanel != null)
			ItemGroupController.toolPanel.setVisible(false);
		if (ItemGroupController.statusPanel != null)
			ItemGroupController.statusPanel.setVisible(false);
	}
	
}
