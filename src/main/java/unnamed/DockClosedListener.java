/*
 * Notifies Project2 through handleClosed once a window this listener is attached to has finished
 * closing.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

@SuppressWarnings("serial")
class DockClosedListener extends WindowAdapter {

	final Project2 owner;

	DockClosedListener(Project2 project) {
		owner = project;
	}

	@Override
	public void windowClosed(WindowEvent e) {
		owner.handleClosed();
	}
}
