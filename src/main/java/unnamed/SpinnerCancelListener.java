/*
 * When the window is asked to close, sets the SpinnerDialog's spinner to -1; unlike the slider and
 * value listeners, it unregisters nothing.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

@SuppressWarnings("serial")
class SpinnerCancelListener extends WindowAdapter {

	final SpinnerDialog owner;

	SpinnerCancelListener(SpinnerDialog spinnerDialog) {
		owner = spinnerDialog;
	}

	@Override
	public void windowClosing(final WindowEvent e) {
		owner.spinner.setValue(new Integer(-1));
	}
}
