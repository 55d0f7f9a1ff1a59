package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The item table's radio button that shows the scan of the selected item in the 3D preview. */
class ScanAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	private final MainFrame frame;

	ScanAction(MainFrame frame, String name) {
		super(name);
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// the three buttons are one radio group: one choice at a time
		frame.setScanEnabled(true);
		frame.setUhdEnabled(false);
		frame.setScanUhdEnabled(false);
		frame.refreshViewer(false);
	}
}
