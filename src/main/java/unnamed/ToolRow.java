package unnamed;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

/** A row of the palette: its tools' buttons side by side; a button with an icon is a square of the row's height. */
public class ToolRow extends JPanel {

	private static final long serialVersionUID = 1L;

	public ToolRow(List<AbstractButton> buttons, Dimension size) {
		super(new FlowLayout(FlowLayout.LEFT, 2, 2));
		for (AbstractButton b : buttons) {
			if (b.getIcon() != null) {
				b.setPreferredSize(new Dimension(size.height, size.height));
			}
			add(b);
		}
	}
}
