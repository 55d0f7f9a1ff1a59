/*
 * Prepares the target, then passes it to the shared context's select call together with the
 * current class.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SelectionAction extends AbstractAction {
	final SelectableTarget target;
	SelectionAction(final SelectableTarget target, String text) {
		super(text);
		this.target = target;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		target.prepare();

		AppContext2 context = AppContext2.getInstance();
		ClassInfo value = context.getCurrentClass();
		// A class the target does not accept is replaced by null before selecting.
		if(!target.accepts(value)) value = null;
		context.select(target, value);
	}

}
