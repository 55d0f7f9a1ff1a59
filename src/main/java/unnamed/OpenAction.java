/*
 * When fired, tells the shared AppContext2 instance from getInstance to close everything.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OpenAction extends AbstractAction {

	final ToolbarOwner owner;

	OpenAction(ToolbarOwner owner, String name) {
		super(name);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		AppContext2.getInstance().closeAll();
	}
}
