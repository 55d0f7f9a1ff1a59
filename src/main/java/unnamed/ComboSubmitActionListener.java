/*
 * Publishes the document of the entry chosen in the owner panel's combo box, after
 * FormatUtil.asTarget converts it, to the planner's controller, with the panel passed as the
 * second argument.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComboSubmitActionListener implements ActionListener {

	final RecordListPanel owner;

	ComboSubmitActionListener(RecordListPanel recordListPanel) {
		this.owner = recordListPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final String tte = (String) this.owner.entryCombo.getSelectedItem();
		// The combo's selected text is the key into entryMap that picks which entry's document is
		// sent.
		final Document3 ti = this.owner.entryMap.get(tte).getDocument();
		final Object none = null;
		final ClassInfo mti = FormatUtil.asTarget(ti);
		this.owner.planner.getController().publish(mti, this.owner);
	}

}
