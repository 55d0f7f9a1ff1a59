/*
 * Forwards each close request on the SafetyDistanceDialog window to that dialog's confirmClose
 * method, which handles what happens next.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

@SuppressWarnings("serial")
class CancelListener2 extends WindowAdapter {

	final SafetyDistanceDialog owner;

	CancelListener2(SafetyDistanceDialog safetyDistanceDialog) {
		this.owner = safetyDistanceDialog;
	}

	@Override
	public void windowClosing(final WindowEvent e) {
		owner.confirmClose();
	}
}
