package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/** Shows what the planner's open tab shows and how it is used. */
class StatusAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final MainFrame3 frame;

	StatusAction(MainFrame3 frame, String name) {
		super(name);
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JOptionPane.showMessageDialog(frame, frame.buildStatusText(), frame.getTitle(), JOptionPane.INFORMATION_MESSAGE);
	}
}
