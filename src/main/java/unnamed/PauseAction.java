/*
 * A Swing action, labelled with the given name, that stops the planner's clock by setting the
 * frame listener's running flag to false.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Pauses the planner's clock. */
class PauseAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final ToolBarFrame frame;

	PauseAction(ToolBarFrame frame, String name) {
		super(name);
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		frame.listener.setRunning(false);
	}
}
