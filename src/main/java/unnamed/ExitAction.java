/*
 * Swing action that hides the given frame when triggered, under the name passed to it.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Closes the clock panel. */
class ExitAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final ToolBarFrame frame;

	ExitAction(ToolBarFrame frame, String name) {
		super(name);
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Hiding rather than disposing keeps the frame and its contents ready to be shown again.
		frame.setVisible(false);
	}
}
