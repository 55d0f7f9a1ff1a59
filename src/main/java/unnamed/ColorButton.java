package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;

/**
 * A button showing a colour; pressed, it lets the user choose another one, then tells its action listeners.
 */
public class ColorButton extends JButton {
	private static final long serialVersionUID = 1L;

	private Color color = Color.BLACK;

	public ColorButton() {
		setFocusable(false);
		setIcon(new Icon() {
			@Override
			public void paintIcon(Component c, Graphics g, int x, int y) {
				g.setColor(color);
				g.fillRect(x, y, getIconWidth(), getIconHeight());
				g.setColor(Color.DARK_GRAY);
				g.drawRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
			}

			@Override
			public int getIconWidth() {
				return 16;
			}

			@Override
			public int getIconHeight() {
				return 16;
			}
		});
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
		repaint();
	}

	/** Asks for the colour first, so the listeners read the chosen one; a cancelled choice tells nobody. */
	@Override
	protected void fireActionPerformed(ActionEvent event) {
		Color chosen = JColorChooser.showDialog(this, "Choose a colour", color);
		if (chosen == null)
			return;
		setColor(chosen);
		super.fireActionPerformed(event);
	}
}
