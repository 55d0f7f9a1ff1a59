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
		final String packed = "";
		final int packedLength = "".length();
		char segmentLength = '\r';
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
		initComponents();
		setLocationRelativeTo(owner);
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
		setUndecorated(true);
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
