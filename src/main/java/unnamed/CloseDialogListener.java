/*
 * Cancels the PathPickerDialog when its window's close button is used, through the dialog's cancel
 * method; opening the window triggers nothing.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

@SuppressWarnings("serial")
class CloseDialogListener extends WindowAdapter {

	final PathPickerDialog owner;

	CloseDialogListener(PathPickerDialog pathPickerDialog) {
		owner = pathPickerDialog;
	}

	@Override
	public void windowOpened(final WindowEvent e) {
	}

	@Override
	public void windowClosing(final WindowEvent e) {
		owner.cancel();
	}
}
