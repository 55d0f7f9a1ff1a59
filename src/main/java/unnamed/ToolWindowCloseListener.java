/*
 * Handles a close request on the ImportDialog2 window by calling applyAndClose on that dialog.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

@SuppressWarnings("serial")
class ToolWindowCloseListener extends WindowAdapter {

	final ImportDialog2 owner;

	ToolWindowCloseListener(ImportDialog2 importDialog) {
		this.owner = importDialog;
	}

	@Override
	public void windowClosing(final WindowEvent e) {
		owner.applyAndClose();
	}

}
