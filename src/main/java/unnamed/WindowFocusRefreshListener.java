/*
 * Reports the owner frame's focus changes to the registry's controller: gaining window focus calls
 * focusGained and losing it calls focusLost, each with the frame.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

class WindowFocusRefreshListener implements WindowFocusListener {

	final ItemEditorFrame owner;
	private final Preferences3 registry;

	WindowFocusRefreshListener(ItemEditorFrame instance, Preferences3 project) {
		this.owner = instance;
		this.registry = project;
	}

	@Override
	public void windowLostFocus(WindowEvent e) {
		this.registry.getController().focusLost(this.owner);
	}

	@Override
	public void windowGainedFocus(WindowEvent e) {
		this.registry.getController().focusGained(this.owner);
	}

}
