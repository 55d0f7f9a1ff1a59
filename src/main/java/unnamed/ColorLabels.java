package unnamed;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/** Labels in a colour. */
final class ColorLabels {

	private ColorLabels() {
	}

	/** @return a centred label with the text in the colour */
	static JLabel create(Color color, String text) {
		JLabel label = new JLabel(text, SwingConstants.CENTER);
		label.setForeground(color);
		return label;
	}
}
