package unnamed;

import javax.swing.JPanel;

/** The links window's panel of further options, shown by its options box. */
class OptionsPanel3 extends JPanel {

	private static final long serialVersionUID = 1L;

	OptionsPanel3(RecordListPanel owner) {
	}
}
