/*
 * Shuts the application down through the launcher window's app field as soon as the user asks to
 * close that window.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

@SuppressWarnings("serial")
class ShutdownListener extends WindowAdapter {

	final LauncherWindow owner;

	ShutdownListener(final LauncherWindow launcherWindow) {
		this.owner = launcherWindow;
	}

	@Override
	public void windowClosing(final WindowEvent e) {
		owner.app.shutdown();
	}

}
