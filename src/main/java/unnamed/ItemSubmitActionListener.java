package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ItemSubmitActionListener implements ActionListener {

	final ColumnDialog owner;

	ItemSubmitActionListener(ColumnDialog instance) {
		this.owner = instance;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final Document3 ti = this.owner.documentSource.getDocument();
		final Object none = null;
		final ClassInfo mti = FormatUtil.asTarget(ti);
		this.owner.registry.getController().publish(mti, ColumnDialog.resolveOwner(this.owner));
	}

}
