/*
 * Passes a close request on the MainDialog window to its confirmClose method, which decides what
 * closing does; opening the window does nothing.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

@SuppressWarnings("serial")
class HelpCloseListener extends WindowAdapter {

	final MainDialog owner;

	HelpCloseListener(MainDialog mainDialog) {
		owner = mainDialog;
	}

	@Override
	public void windowOpened(final WindowEvent e) {
	}

	@Override
	public void windowClosing(final WindowEvent e) {
		owner.confirmClose();
	}
}
