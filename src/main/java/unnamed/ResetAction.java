package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The item table's Reset button: clears the selected item and empties the 3D preview. */
class ResetAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	private final MainFrame frame;

	ResetAction(MainFrame frame, String name) {
		super(name);
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		frame.controller.clearSelection();
		frame.setSelection(null);
	}
}
