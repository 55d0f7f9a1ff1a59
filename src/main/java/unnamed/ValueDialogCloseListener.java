/*
 * On a close request, removes the ValueDialog from App's registered dialogs, then sets its spinner
 * to -1, in that order.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

@SuppressWarnings("serial")
class ValueDialogCloseListener extends WindowAdapter {

	final ValueDialog owner;

	ValueDialogCloseListener(ValueDialog valueDialog) {
		owner = valueDialog;
	}

	@Override
	public void windowClosing(final WindowEvent e) {
		App.getInstance().unregisterDialog(owner);
		owner.spinner.setValue(new Integer(-1));
	}
}
