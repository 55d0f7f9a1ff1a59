/*
 * Swallows close requests on the ImportDialog2 window: windowClosing has an empty body, so this
 * listener never closes the dialog itself.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

@SuppressWarnings("serial")
class NoOpCloseListener extends WindowAdapter {

	final ImportDialog2 owner;

	NoOpCloseListener(ImportDialog2 importDialog) {
		this.owner = importDialog;
	}

	@Override
	public void windowClosing(final WindowEvent e) {
		// don't do anything
	}
	
}
