/*
 * After the window has closed, resets Project2's activeWindow to null so the closed window is no
 * longer recorded as active.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

@SuppressWarnings("serial")
class ClearFieldListener extends WindowAdapter {
	final Project2 owner;

	ClearFieldListener(Project2 project) {
		owner = project;
	}

	@Override
	public void windowClosed(WindowEvent e) {
		owner.activeWindow = null;
	}
}
