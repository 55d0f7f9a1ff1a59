/*
 * Opens a window titled with the group's current name and a text field holding that name; pressing
 * OK writes the trimmed text back as the name and closes the window.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** A window to edit the details of an entry (a group of tasks): its name. Shows itself. */
public class EntryEditorFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	public EntryEditorFrame(Preferences3 controller, Group2 entry) {
		super(entry.getName());
		JTextField nameField = new JTextField(entry.getName(), 20);
		JPanel fields = new JPanel(new FlowLayout(FlowLayout.LEFT));
		fields.add(new JLabel("Name"));
		fields.add(nameField);
		JButton ok = new JButton("OK");
		// Only OK changes the name, so closing the window any other way keeps the old one; a blank
		// field sets an empty name.
		ok.addActionListener(event -> {
			entry.setName(nameField.getText().trim());
			dispose();
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setVisible(true);
	}
}
