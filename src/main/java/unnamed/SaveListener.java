package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The links window's OK button: tells the plan's views that the task's links have changed and closes the window. */
class SaveListener implements ActionListener {

	final RecordListPanel owner;

	SaveListener(RecordListPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (owner.planner != null)
			owner.planner.refresh();
		owner.setVisible(false);
	}
}
