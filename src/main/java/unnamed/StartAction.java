/*
 * An action whose text is the given name and which, when chosen, sets the frame's listener
 * running.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Starts the planner's clock. */
class StartAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final ToolBarFrame frame;

	StartAction(ToolBarFrame frame, String name) {
		super(name);
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Passes true on every call, so choosing the action again leaves the listener running.
		frame.listener.setRunning(true);
	}
}
