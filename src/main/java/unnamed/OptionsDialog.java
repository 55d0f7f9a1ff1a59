package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class OptionsDialog extends JDialog {

	private final JPanel contentPanel = new JPanel();
	private JCheckBox cb1;
	private JCheckBox cb2;
	private JCheckBox cb3;
	private JRadioButton rb1;
	private JRadioButton rb2;
	private int result = JOptionPane.CANCEL_OPTION;
	private final ButtonGroup buttonGroup;

	public static void main(final String[] args) {
		try {
			final OptionsDialog dialog = new OptionsDialog(null);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (final Exception e) {
			Log.logger.error(Log.describe(e));
		}
	}

	/**
	 * Create dialog.
	 */
	public OptionsDialog(Window owner) {
		super(owner, ModalityType.APPLICATION_MODAL);

		boolean flag = Settings5.loadFlag();

		buttonGroup = new ButtonGroup();

		setLocationRelativeTo(owner);
		setTitle(Messages.format(strings[15], new Object[0]));
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, strings[27]);
		contentPanel.setLayout(new MigLayout("", strings[13], strings[7]));
		{
			JPanel panel = new JPanel();
			panel.setBorder(new TitledBorder(null, new Messages(
					strings[20]).toString(), TitledBorder.LEADING,
					TitledBorder.TOP, null, null));
			contentPanel.add(panel, strings[22]);
			panel.setLayout(new MigLayout("", strings[8], strings[2]));
			{
				cb1 = new JCheckBox(new Messages(strings[4]).toString());
				panel.add(cb1, strings[26]);
			}
			{
				cb2 = new JCheckBox(new Messages(strings[14]).toString());
				
				panel.add(cb2, strings[5]);
			}
			{
				cb3 = new JCheckBox(new Messages(strings[16]).toString());
				
				panel.add(cb3, strings[12]);
			}
		}
		{
			JPanel panel = new JPanel();
			contentPanel.add(panel, strings[1]);
			panel.setLayout(new MigLayout("", strings[9], strings[0]));
			{
				rb1 = new JRadioButton(new Messages(strings[17])
						.toString());
				
				buttonGroup.add(rb1);
				panel.add(rb1, strings[21]);
			}
			{
				rb2 = new JRadioButton(new Messages(strings[19])
						.toString());
				
				buttonGroup.add(rb2);
				panel.add(rb2, strings[18]);
			}
			
			rb1.setSelected(true);
		}
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, strings[25]);
			{
				final JButton okButton = new JButton(strings[11]);
				okButton.addActionListener(e -> approve());
				okButton.setActionCommand(strings[23]);
				buttonPane.add(okButton);
				getRootPane().setDefaultButton(okButton);
			}
			{
				final JButton cancelButton = new JButton(strings[28]);
				cancelButton.addActionListener(e -> cancel());
				cancelButton.setActionCommand(strings[3]);
				buttonPane.add(cancelButton);
			}
		}

		pack();
		
		if (Registry2.getOverride() == null) {
			Settings5.saveFlag(flag);
		}
	}

	public int showDialog(Component owner) {
		setLocationRelativeTo(owner);
		// closed without an answer, it is cancelled, whatever it answered when shown before
		result = JOptionPane.CANCEL_OPTION;
		setVisible(true);
		return result;
	}

	public void approve() {
		result = JOptionPane.OK_OPTION;
		setVisible(false);
	}

	public void cancel() {
		result = JOptionPane.CANCEL_OPTION;
		setVisible(false);
	}

	public boolean isChecked(String name) {
		if (name.equals(strings[10])) {
			return cb1.isSelected();
		}
		if (name.equals(strings[6])) {
			return cb2.isSelected();
		}
		if (name.equals(strings[24])) {
			return cb3.isSelected();
		}
		
		return false;
	}

	public boolean isFirstRadioSelected() {
		return rb1.isSelected();
	}

	private static final String[] strings;
	// Decodes the XOR-encoded string table, read as length-prefixed chunks from two blocks
	static {
		String[] decoded = new String[29];
		int count = 0;
		String data = "Nco`\rv[XQ\u001BP8$\u0012SOT\u0017\u0006Nco``=\u0006v_Z^^\u000C\u0013zN@TT\u000Ek;[LMT\u0012l;SUTU\u0008v[XQ\u001BP8$\u0005tKPTT\u0008NYFRL=CH\u0006NYFRL=\u000BNYFRLLtpX@`\u0004x_]S\u0002Zu\u0008v[XQ\u001BP8'\u000BNYFRLL~|RX`";
		int length = data.length();
		int chunk = 4;
		int pos = -1;
		int key = 105;
		boolean lastBlock = false;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + chunk).toCharArray();
			int k = 0;
			do {
				int mask;
				switch (k % 7) {
				case 0:
					mask = 124;
					break;

				case 1:
					mask = 87;
					break;

				case 2:
					mask = 93;
					break;

				case 3:
					mask = 84;
					break;

				case 4:
					mask = 82;
					break;

				case 5:
					mask = 9;
					break;

				default:
					mask = 113;
					break;
				}
				chars[k] = (char) (chars[k] ^ (key ^ mask));
				k++;
			} while (k < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += chunk;
			if (pos < length) {
				chunk = data.charAt(pos);
				continue;
			}
			if (lastBlock) {
				break;
			}
			lastBlock = true;
			data = "nZT@@\u001A\u007F/OXY@\u0006x/KUMF\u001B\rnZT@@\u001A\u007F/^I]C\u0011\u0018nZT@@\u001A\u007F/OXY@\u0006x/NOJZ\u0019io^S\u0015nZT@@\u001A\u007F/OXY@\u0006x/YIGH\u0018i\u000EbOLE\u000FD,0\u0006G[@\u0003t\u0017nZT@@\u001A\u007F/OXY@\u0006x/YEYN\u0006muO\u0016nZT@@\u001A\u007F/OXY@\u0006x/IOG[\u0011bu\u000EbOLE\u000FD,1\u0006G[@\u0003t\rbOLE\u000FD,1\u0006G[@\u0003\u0002nA\teEC\\B\u0011buY\u0005REU]G\u0008bOLE\u000FD,1\u0006BON]J\u0006\u0006BKNJJ\u0018";
			length = data.length();
			chunk = 20;
			pos = -1;
			key = 125;
		}
		strings = decoded;
	}

	/** Constant setting read by the theme and language code; unset in normal runs. */
	public static String getCurrentSetting() {
		return null;
	}
}
