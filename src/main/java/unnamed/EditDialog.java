package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A dialog to edit a task: its name and its offset from the start of its plan (in hours).
 */
public class EditDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private static final long HOUR = 3600L * 1000L;

	public EditDialog(String title, MainFrame3 frame, Task task) {
		super(frame, title);
		JTextField nameField = new JTextField(task.getName(), 20);
		JTextField offsetField = new JTextField(String.valueOf(task.getOffset() / (double) HOUR), 10);
		JPanel fields = new JPanel(new GridLayout(2, 2, 4, 4));
		fields.add(new JLabel("Name"));
		fields.add(nameField);
		fields.add(new JLabel("Offset (hours)"));
		fields.add(offsetField);
		JButton ok = new JButton("OK");
		JButton cancel = new JButton("Cancel");
		ok.addActionListener(event -> {
			double hours;
			try {
				hours = Double.parseDouble(offsetField.getText().trim());
			} catch (NumberFormatException e) {
				JOptionPane.showMessageDialog(this, "The offset must be a number of hours.", title,
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			task.setName(nameField.getText().trim());
			task.setOffset((long) (hours * HOUR));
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
