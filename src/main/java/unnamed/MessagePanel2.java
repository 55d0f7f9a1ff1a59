/*
 * Lays one label across the centre of a BorderLayout and passes font, alignment and text-position
 * changes straight on to it.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel that shows a hint or message line.
 */
public class MessagePanel2 extends JPanel {
	private static final long serialVersionUID = 1L;

	private final JLabel label;

	/**
	 * The alignment is a SwingConstants value such as LEFT or CENTER, as JLabel takes it.
	 */
	public MessagePanel2(String text, int horizontalAlignment) {
		super(new BorderLayout());
		label = new JLabel(text, horizontalAlignment);
		add(label, BorderLayout.CENTER);
	}

	public void setLabelFont(Font font) {
		label.setFont(font);
	}

	/**
	 * Places the text relative to the label's icon, so it only matters once an icon is set.
	 */
	public void setHorizontalTextPosition(int position) {
		label.setHorizontalTextPosition(position);
	}

	public void setHorizontalAlignment(int alignment) {
		label.setHorizontalAlignment(alignment);
	}
}
