/*
 * A Swing action with the given name that calls finish on the Building it was constructed with.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DoneAction extends AbstractAction {

	final PanelOwner owner;

	DoneAction(PanelOwner owner, String name, Building installAction) {
		super(name);
		this.owner = owner;
		this.target = installAction;
	}

	/** The target. */
	private final Building target;


	@Override
	public void actionPerformed(ActionEvent e) {
		// No check is made on the target; a null Building passed at construction fails here with a
		// NullPointerException.
		target.finish();
	}
}
