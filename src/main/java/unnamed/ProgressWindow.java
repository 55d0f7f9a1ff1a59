package unnamed;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.BoundedRangeModel;
import javax.swing.JDialog;
import javax.swing.JProgressBar;

/** The small window showing the progress (0 to 100) of the item table's work. */
public class ProgressWindow extends JDialog {
	private static final long serialVersionUID = 1L;

	private final JProgressBar bar = new JProgressBar(0, 100);

	public ProgressWindow() {
		bar.setStringPainted(true);
		bar.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		getContentPane().add(bar, BorderLayout.CENTER);
		setSize(320, 80);
	}

	/** @return the model of the progress bar */
	public BoundedRangeModel getProgressModel() {
		return bar.getModel();
	}
}
