package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/** Shows the end of a piece of work: a message, the collected log text, and a footer line. */
public class ReportDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	private final JLabel footer = new JLabel();

	public ReportDialog(String title, String message, String summary, Component owner) {
		super(owner == null ? null : SwingUtilities.getWindowAncestor(owner) != null
				? SwingUtilities.getWindowAncestor(owner) : (owner instanceof Window w ? w : null), title);
		JLabel top = new JLabel(message);
		top.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		JTextArea text = new JTextArea(summary);
		text.setEditable(false);
		footer.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		getContentPane().add(top, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
		getContentPane().add(footer, BorderLayout.SOUTH);
		setPreferredSize(new Dimension(500, 350));
		pack();
		setLocationRelativeTo(owner);
	}

	/** @param text the line shown under the report */
	public void setFooter(String text) {
		footer.setText(text);
	}
}
