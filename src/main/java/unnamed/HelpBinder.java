package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Gives a component a help text: its tool tip, and shown in a message when F1 is pressed on it.
 */
public class HelpBinder {
	private static final String ACTION = "showHelp";

	/**
	 * @param title the title of the help message; empty for the program's title
	 */
	public HelpBinder(JComponent component, String text, String title) {
		component.setToolTipText(text);
		component.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("F1"), ACTION);
		component.getActionMap().put(ACTION, new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(component, text, title.isEmpty() ? Messages.title() : title,
					JOptionPane.INFORMATION_MESSAGE);
			}
		});
	}
}
