/*
 * On a close request, empties the PasswordDialog's password field and then calls its close method;
 * opening is ignored.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

@SuppressWarnings("serial")
class ClearAndCloseListener extends WindowAdapter {

	final PasswordDialog owner;

	ClearAndCloseListener(PasswordDialog passwordDialog) {
		owner = passwordDialog;
	}

	@Override
	public void windowOpened(final WindowEvent e) {
	}

	@Override
	public void windowClosing(final WindowEvent e) {
		// Cleared before closing, so the typed password is not left in the field.
		owner.passwordField.setText("");
		owner.close();
	}
}
