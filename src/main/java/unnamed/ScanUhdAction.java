package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The item table's radio button that shows the scan and the UHD images of the selected item in the 3D preview. */
class ScanUhdAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	private final MainFrame frame;

	ScanUhdAction(MainFrame frame, String name) {
		super(name);
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// the three buttons are one radio group: one choice at a time
		frame.setScanEnabled(false);
		frame.setUhdEnabled(false);
		frame.setScanUhdEnabled(true);
		frame.refreshViewer(false);
	}
}
