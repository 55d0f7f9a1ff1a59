package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ExportAction extends AbstractAction {
	final ToolbarOwner owner;
	private final Entity fileData;

	ExportAction(ToolbarOwner owner, String name, Entity fileData) {
		this.owner = owner;
		this.fileData = fileData;
		super(name);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Browser.open(fileData.location());
	}
}
