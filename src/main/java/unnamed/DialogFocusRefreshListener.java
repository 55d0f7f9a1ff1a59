/*
 * Keeps the owner registered with the registry's controller only while the watched window has
 * focus: gaining focus adds it as a listener and losing focus removes it.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

class DialogFocusRefreshListener implements WindowFocusListener {

	final DockListener owner;
	private final Preferences3 registry;

	DialogFocusRefreshListener(DockListener instance, Preferences3 project) {
		this.owner = instance;
		this.registry = project;
	}

	@Override
	public void windowLostFocus(WindowEvent e) {
		this.registry.getController().removeListener(this.owner);
	}

	@Override
	public void windowGainedFocus(WindowEvent e) {
		this.registry.getController().addListener(this.owner);
	}

}
