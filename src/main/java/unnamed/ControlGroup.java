package unnamed;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A labelled control of a form row: the label, the control, and an accessory beside it (a unit or a
 * button). The parts are empty panels until they are set.
 */
public class ControlGroup {
	private final JLabel label = new JLabel();
	private final JComponent control;
	private final JComponent accessory;

	public ControlGroup() {
		this(new JPanel(), new JPanel());
	}

	public ControlGroup(JComponent control, JComponent accessory) {
		this.control = control;
		this.accessory = accessory;
	}

	public JLabel getLabel() {
		return label;
	}

	public JComponent getControl() {
		return control;
	}

	public JComponent getAccessory() {
		return accessory;
	}
}
