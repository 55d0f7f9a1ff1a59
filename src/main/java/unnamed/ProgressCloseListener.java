/*
 * Forwards a close request on the SettingsDialog2 window to the dialog's confirmClose method,
 * which decides the outcome.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

@SuppressWarnings("serial")
class ProgressCloseListener extends WindowAdapter {
	final SettingsDialog2 owner;

	ProgressCloseListener(SettingsDialog2 settingsDialog) {
		this.owner = settingsDialog;
	}

	@Override
	public void windowClosing(final WindowEvent e) {
		owner.confirmClose();
	}
}
