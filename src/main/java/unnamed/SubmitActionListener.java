/*
 * Publishes the owner panel project's document, after FormatUtil.asTarget converts it, to the
 * planner's controller, with the panel itself passed as the second argument.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SubmitActionListener implements ActionListener {

	final RecordListPanel owner;

	SubmitActionListener(RecordListPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final Document3 ti = this.owner.project.getDocument();
		final Object none = null;
		final ClassInfo mti = FormatUtil.asTarget(ti);
		this.owner.planner.getController().publish(mti, this.owner);
	}

}
