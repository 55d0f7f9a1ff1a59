package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OpenAction extends AbstractAction {

	final ToolbarOwner owner;

	OpenAction(ToolbarOwner owner, String name) {
		this.owner = owner;
		super(name);
	}

	public void actionPerformed(ActionEvent e) {
		AppContext2.current().closeAll();
	}
}
