/*
 * Forwards the window's close request to LanguageDialog.handleClose, so the dialog decides what
 * closing it actually does.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

@SuppressWarnings("serial")
class CancelListener extends WindowAdapter {

	final LanguageDialog owner;

	CancelListener(LanguageDialog languageDialog) {
		this.owner = languageDialog;
	}

	@Override
	public void windowClosing(final WindowEvent e) {
		owner.handleClose();
	}

}
