/*
 * Turns a close request on the SubmissionDialog window into a call to the dialog's cancel method;
 * opening the window triggers nothing.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

@SuppressWarnings("serial")
class AboutCloseListener extends WindowAdapter {

	final SubmissionDialog owner;

	AboutCloseListener(SubmissionDialog submissionDialog) {
		this.owner = submissionDialog;
	}

	@Override
	public void windowOpened(final WindowEvent e) {
	}

	@Override
	public void windowClosing(final WindowEvent e) {
		owner.cancel();
	}
}
