/*
 * Builds a dialog with one text field holding a task's name; OK writes the trimmed text back to
 * the task, repaints the owner frame and closes, while Cancel closes and leaves the task
 * unchanged.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A dialog to edit a task's name.
 */
public class EditDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	public EditDialog(String title, MainFrame3 frame, Task task) {
		super(frame, title);
		JTextField nameField = new JTextField(task.getName(), 20);
		JPanel fields = new JPanel(new GridLayout(1, 2, 4, 4));
		fields.add(new JLabel("Name"));
		fields.add(nameField);
		JButton ok = new JButton("OK");
		JButton cancel = new JButton("Cancel");
		// Surrounding spaces are trimmed, so a name of only spaces is stored as empty.
		ok.addActionListener(event -> {
			task.setName(nameField.getText().trim());
			frame.repaint();
			dispose();
		});
		cancel.addActionListener(event -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setLocationRelativeTo(frame);
	}
}
