/*
 * Treats closing the TransformDialog window like accepting it: the close request calls
 * acceptAndClose on the dialog.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

@SuppressWarnings("serial")
class ListCloseListener extends WindowAdapter {

	final TransformDialog owner;

	ListCloseListener(TransformDialog transformDialog) {
		this.owner = transformDialog;
	}

	@Override
	public void windowClosing(final WindowEvent e) {
		owner.acceptAndClose();
	}
}
