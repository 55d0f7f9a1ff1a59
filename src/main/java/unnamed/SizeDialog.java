/*
 * Lays out a two-column grid of a label and a spinner for each entry, shows it in an OK/Cancel
 * pane, and reads the spinners back only when OK is chosen.
 */
package unnamed;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/** Asks for a few whole numbers, each within its range. */
public class SizeDialog {

	private final String title;
	private final boolean modal;
	private final String message;
	private final Component owner;

	public SizeDialog(String title, boolean modal, String message, Component owner) {
		this.title = title;
		this.modal = modal;
		this.message = message;
		this.owner = owner;
	}

	/** @return the numbers entered, null when cancelled */
	public Integer[] showDialog(String[] labels, Integer[] values, Integer[] minimum, Integer[] maximum) {
		JPanel panel = new JPanel(new GridLayout(0, 2, 6, 6));
		if (message != null && !message.isEmpty()) {
			panel.add(new JLabel(message));
			// The blank label fills the message row's second column, so each label stays beside
			// its spinner.
			panel.add(new JLabel());
		}
		// The values, minimum and maximum arrays must be at least as long as labels.
		JSpinner[] spinners = new JSpinner[labels.length];
		for (int i = 0; i < labels.length; i++) {
			// SpinnerNumberModel refuses a start value outside its range, so it is clamped first:
			// 15 in 1..10 becomes 10.
			int value = Math.max(minimum[i], Math.min(maximum[i], values[i]));
			spinners[i] = new JSpinner(new SpinnerNumberModel(value, minimum[i].intValue(), maximum[i].intValue(), 1));
			panel.add(new JLabel(labels[i]));
			panel.add(spinners[i]);
		}
		int answer = JOptionPane.showConfirmDialog(owner, panel, title, JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE);
		if (answer != JOptionPane.OK_OPTION) {
			return null;
		}
		Integer[] result = new Integer[labels.length];
		for (int i = 0; i < labels.length; i++) {
			// The model was built from ints, so its values are Integers.
			result[i] = (Integer) spinners[i].getValue();
		}
		return result;
	}
}
