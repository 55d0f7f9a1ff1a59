package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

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
		// each button switches its own part of the preview on or off, as the flags it starts from are
		frame.setScanUhdEnabled(((AbstractButton) e.getSource()).isSelected());
		frame.refreshViewer(false);
	}
}
