package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/** The links window's include box: while it is ticked, the buttons that add and remove links are shown. */
class IncludeToggleListener implements ActionListener {

	final RecordListPanel owner;
	private final JPanel panel;

	IncludeToggleListener(RecordListPanel owner, JPanel panel) {
		this.owner = owner;
		this.panel = panel;
		show(owner.includeCheck.isSelected());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		show(owner.includeCheck.isSelected());
	}

	private void show(boolean shown) {
		if (shown)
			owner.contentPanel2.add(panel, "cell 1 3");
		else
			owner.contentPanel2.remove(panel);
		owner.contentPanel2.revalidate();
		owner.contentPanel2.repaint();
	}
}
