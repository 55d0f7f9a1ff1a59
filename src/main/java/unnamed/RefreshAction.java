/*
 * When fired, asks the Toolbox it was built with to refresh.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RefreshAction extends AbstractAction {
	final Toolbox owner;

	RefreshAction(Toolbox owner, String name) {
		super(name);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.refresh();
	}
}
