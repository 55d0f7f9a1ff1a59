package unnamed;

import java.awt.Frame;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

public class ProgressDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private JLabel messageLabel;
	private JProgressBar progressBar;
	private static final String[] STRINGS;

	// Decodes the packed, length-prefixed string table.
	static {
		final String[] decoded = new String[2];
		int count = 0;
		final String packed = "\u007F5\u0008\u0002\u0003\u00124X8\u0004\u0017^Y:\u0007x6\u001F\u0008\u0019\u0019s";
		final int packedLength = "\u007F5\u0008\u0002\u0003\u00124X8\u0004\u0017^Y:\u0007x6\u001F\u0008\u0019\u0019s".length();
		char segmentLength = '\u000E';
		int position = -1;
		while (true) {
			position++;
			final char[] chars = packed.substring(position, position + segmentLength).toCharArray();
			for (int index = 0; index < chars.length; index++) {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 74;
					break;
				case 1:
					mask = 60;
					break;
				case 2:
					mask = 8;
					break;
				case 3:
					mask = 6;
					break;
				case 4:
					mask = 21;
					break;
				case 5:
					mask = 18;
					break;
				default:
					mask = 113;
					break;
				}
				chars[index] = (char) (chars[index] ^ (101 ^ mask));
			}
			decoded[count++] = new String(chars).intern();
			if ((position += segmentLength) < packedLength) {
				segmentLength = packed.charAt(position);
			} else {
				break;
			}
		}
		STRINGS = decoded;
	}

	public ProgressDialog(final Frame owner, final boolean modal) {
		super(owner, modal);
		setUndecorated(true);
		initComponents();
		setLocationRelativeTo(owner);
	}

	/**
	 * @param title the title of the dialog
	 * @param indeterminate whether the bar runs endlessly until the first progress is shown
	 * @param decorated whether the dialog has a frame showing its title
	 * @param message the message shown at first
	 */
	public ProgressDialog(final java.awt.Window owner, final ModalityType modality, final String title,
			final boolean indeterminate, final boolean decorated, final String message) {
		super(owner, modality);
		setUndecorated(!decorated);
		initComponents();
		setTitle(title);
		this.progressBar.setIndeterminate(indeterminate);
		this.messageLabel.setText(message);
		pack();
		setLocationRelativeTo(owner);
	}

	/** A dialog of no owner, not modal, that shows the messages of the bundle once attached to it. */
	public ProgressDialog(final MessageBundle bundle) {
		this(null, false);
	}

	/** Shows the part done, 0 to 1, and stops the bar from running endlessly. */
	public void setProgress(final Float value) {
		this.progressBar.setIndeterminate(false);
		this.progressBar.setValue(Math.round(value * 100));
	}

	public void setMessage(final String message) {
		this.messageLabel.setText(message);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		this.progressBar = new JProgressBar();
		this.messageLabel = new JLabel();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(STRINGS[1]);
		setResizable(false);
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

		this.progressBar.setIndeterminate(true);

		this.messageLabel.setText(STRINGS[0]);

		final GroupLayout layout = new GroupLayout(
				getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
						GroupLayout.Alignment.TRAILING,
						layout.createSequentialGroup().addContainerGap(
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(this.progressBar,
								GroupLayout.PREFERRED_SIZE, 352,
								GroupLayout.PREFERRED_SIZE).addContainerGap())
								.addGroup(
										layout.createSequentialGroup()
										.addGap(155, 155, 155)
										.addComponent(this.messageLabel)
										.addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
						GroupLayout.Alignment.TRAILING,
						layout.createSequentialGroup().addGap(19, 19, 19)
						.addComponent(this.messageLabel)
						.addGap(18, 18, 18)
						.addComponent(this.progressBar,
								GroupLayout.PREFERRED_SIZE, 25,
								GroupLayout.PREFERRED_SIZE)
						.addContainerGap()));

		pack();
	}


}
