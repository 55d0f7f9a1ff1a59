package unnamed;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** A window that shows the information of a task: its dates, links, object and schedule. */
public class RecordListPanel2 extends JFrame {

	private static final long serialVersionUID = 1L;

	public RecordListPanel2(String title, MainFrame3 frame, Task task) {
		super(title);
		JTextArea text = new JTextArea(task.describe(), 20, 50);
		text.setEditable(false);
		getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
		setLocationRelativeTo(frame);
	}
}
