package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/** The links window's options box: shows or hides the panel of further options. */
class ToggleListener implements ActionListener {

	final RecordListPanel owner;

	ToggleListener(RecordListPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (((JCheckBox) e.getSource()).isSelected())
			owner.entryPanel.add(owner.detailPanel, "cell 0 2, span, growx");
		else
			owner.entryPanel.remove(owner.detailPanel);
		owner.entryPanel.revalidate();
		owner.entryPanel.repaint();
		owner.pack();
	}
}
