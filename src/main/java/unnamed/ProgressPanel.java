package unnamed;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/** The progress line of the media window's tool bar: a message and a bar. */
public class ProgressPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private final JLabel message = new JLabel();
	private final JProgressBar bar = new JProgressBar(0, 100);

	public ProgressPanel() {
		super(new BorderLayout(6, 0));
		add(message, BorderLayout.WEST);
		add(bar, BorderLayout.CENTER);
	}

	public JProgressBar getBar() {
		return bar;
	}

	public void setText(String text) {
		message.setText(text);
	}

	public void setMessage(String text) {
		setText(text);
	}

	public void setIndeterminate(boolean indeterminate) {
		bar.setIndeterminate(indeterminate);
	}

	/** Starts the bar from nothing when active; stops it otherwise. */
	public void setActive(boolean active) {
		bar.setValue(0);
		bar.setIndeterminate(false);
		bar.setEnabled(active);
	}
}
