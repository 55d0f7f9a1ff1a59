/*
 * Opens a multi-select file chooser in the target node's folder, limited to the main window's
 * archive filter, and on approval hands every chosen file to the main window's import.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

/** Tool bar button of the media window: imports archives into the campaign folder. */
class FifthButtonAction implements ActionListener {
	final MainFrame2 owner;
	final String command;
	/**
	 * Only its folder is read, as the chooser's starting place.
	 */
	final ContentNode target;

	FifthButtonAction(MainFrame2 owner, String command, ContentNode target) {
		this.owner = owner;
		this.command = command;
		this.target = target;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JFileChooser chooser = new JFileChooser(target.getFolder());
		chooser.setMultiSelectionEnabled(true);
		chooser.setFileFilter(MainFrame2.archiveFileFilter);
		// Cancelling or closing the chooser imports nothing.
		if (chooser.showOpenDialog(owner) == JFileChooser.APPROVE_OPTION) {
			File[] files = chooser.getSelectedFiles();
			owner.importFiles(files);
		}
	}
}
