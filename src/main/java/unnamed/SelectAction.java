package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The clock bar's select button: stops the planner's clock and takes the plan to the time now. */
class SelectAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final ToolBarFrame frame;

	SelectAction(ToolBarFrame frame, String name) {
		super(name);
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		frame.listener.setRunning(false);
		frame.listener.setCurrentTime(frame.listener.getNow().getTime());
	}
}
