package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/** The schedule window's repeat box: while it is ticked, the buttons that set the constraint's dates are shown. */
class RecurringToggleListener implements ActionListener {

	final ScheduleFrame owner;
	private final JPanel panel;

	RecurringToggleListener(ScheduleFrame owner, JPanel panel) {
		this.owner = owner;
		this.panel = panel;
		show(owner.recurringBox.isSelected());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		show(owner.recurringBox.isSelected());
	}

	private void show(boolean shown) {
		if (shown)
			owner.entryPanel.add(panel, "cell 1 2");
		else
			owner.entryPanel.remove(panel);
		owner.entryPanel.revalidate();
		owner.entryPanel.repaint();
	}
}
