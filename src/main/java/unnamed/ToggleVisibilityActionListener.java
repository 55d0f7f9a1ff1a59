/*
 * Shows and enables, or hides and disables, six controls of the owner panel together, following
 * the checked state of the check box that fired the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

class ToggleVisibilityActionListener implements ActionListener {

	final RecordListPanel owner;

	ToggleVisibilityActionListener(RecordListPanel instance) {
		this.owner = instance;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The cast requires the event source to be a JCheckBox; any other source throws
		// ClassCastException.
		final JCheckBox jc = (JCheckBox) e.getSource();
		final boolean selected = jc.isSelected();
		this.owner.statusLabel.setVisible(selected);
		this.owner.statusLabel.setEnabled(selected);
		this.owner.pageCombo.setVisible(selected);
		this.owner.pageCombo.setEnabled(selected);
		this.owner.refreshButton.setVisible(selected);
		this.owner.refreshButton.setEnabled(selected);
		this.owner.hintLabel.setVisible(selected);
		this.owner.hintLabel.setEnabled(selected);
		this.owner.fieldCombo.setVisible(selected);
		this.owner.fieldCombo.setEnabled(selected);
		this.owner.deleteButton.setVisible(selected);
		this.owner.deleteButton.setEnabled(selected);
	}

}
