/*
 * Publishes the dialog project's document, after FormatUtil.asTarget converts it, to the planner's
 * controller, passing ColumnDialog.resolveOwner of the dialog as the second argument.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ItemSubmitActionListener2 implements ActionListener {

	final ColumnDialog owner;

	ItemSubmitActionListener2(ColumnDialog instance) {
		this.owner = instance;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final Document3 ti = this.owner.project.getDocument();
		final Object none = null;
		final ClassInfo mti = FormatUtil.asTarget(ti);
		this.owner.planner.getController().publish(mti, ColumnDialog.resolveOwner(this.owner));
	}

}
