/*
 * Ends the whole JVM with exit status 0 as soon as the window this listener is attached to has
 * closed.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

@SuppressWarnings("serial")
class ExitOnCloseListener extends WindowAdapter {

	final MainFrame owner;

	ExitOnCloseListener(MainFrame mainFrame) {
		this.owner = mainFrame;
	}

	@Override
	public void windowClosed(final WindowEvent e) {
		System.exit(0);
	}

}
