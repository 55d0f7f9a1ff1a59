/*
 * When fired, takes the parent folder of the entity's image file and passes it to
 * Browser.openFolder.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ExportAction extends AbstractAction {
	final ToolbarOwner owner;
	private final Entity fileData;

	ExportAction(ToolbarOwner owner, String name, Entity fileData) {
		super(name);
		this.owner = owner;
		this.fileData = fileData;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The image and its parent are looked up at each firing, not cached at construction.
		Browser.openFolder(fileData.getImage().getParent());
	}
}
