package unnamed;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.border.EtchedBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

import net.miginfocom.swing.MigLayout;

public class EdfModeDialog extends JDialog {
	private static final long serialVersionUID = -1385175209613859822L;
	public Style defaultStyle;
	public Style codeStyle;
	public Style errorStyle;

	JRadioButton standardRadio;

	JRadioButton advancedRadio;
	private JPanel actionPanel;

	private JPanel modePanel;
	private ClassInitHelper headerPanel;
	private JButton confirmButton;
	public int result = CANCELLED;
	private final ButtonGroup modeGroup = new ButtonGroup();

	final static int SAVED = 0;
	final static int CANCELLED = 2;

	public String detail = "";
	private LicenseStatus mode = LicenseStatus.UNDEFINED;
	ActionListener escapeListener = e -> cancel();
	private JTextPane textPane;
	private JScrollPane scrollPane;
	private static final String[] STRINGS;

	// Decodes the packed, length-prefixed string table (two parts, each with its own key).
	static {
		final String[] decoded = new String[43];
		int count = 0;
		String packed = "M\\l5<\u0006sIl59\u0015\u0012\u0007\\{)a!MG@mu/8^\u0006^p=\u0006kOp9+$\rfAjz'&MD[z?*r\u000CssE\u0007\u0015/\\GYC\u0001\u0013\u0015KKr6nx\u000E\u0018\u0002\u007F6'/@P\u000El3) Z\neAp5=8OKKz\r{Z\u007F4*)\\L\u000Es5*-\u0006sIl59\u0015\u0008A@m?:;\u000E\u0018\u0002GE\u000EKKr6nx\u000E\u001B\u0002y(!?V\u0012a@}6;,KL\u000Ex?/<[ZKm`\u0007LKx;;$Z\u000CdG}? +K\u0008Cq>+\u0005AMq4=\u0006lG\u007F6!/\u0002ge\u0008KKr6nx\u000E\u0019\rKKr6nx\u000E\u001A\u0002y(!?";
		int packedLength = "M\\l5<\u0006sIl59\u0015\u0012\u0007\\{)a!MG@mu/8^\u0006^p=\u0006kOp9+$\rfAjz'&MD[z?*r\u000CssE\u0007\u0015/\\GYC\u0001\u0013\u0015KKr6nx\u000E\u0018\u0002\u007F6'/@P\u000El3) Z\neAp5=8OKKz\r{Z\u007F4*)\\L\u000Es5*-\u0006sIl59\u0015\u0008A@m?:;\u000E\u0018\u0002GE\u000EKKr6nx\u000E\u001B\u0002y(!?V\u0012a@}6;,KL\u000Ex?/<[ZKm`\u0007LKx;;$Z\u000CdG}? +K\u0008Cq>+\u0005AMq4=\u0006lG\u007F6!/\u0002ge\u0008KKr6nx\u000E\u0019\rKKr6nx\u000E\u001A\u0002y(!?".length();
		char segmentLength = '\u0005';
		int position = -1;
		int key = 117;
		boolean secondPart = false;
		while (true) {
			position++;
			final char[] chars = packed.substring(position, position + segmentLength).toCharArray();
			for (int index = 0; index < chars.length; index++) {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 93;
					break;
				case 1:
					mask = 91;
					break;
				case 2:
					mask = 107;
					break;
				case 3:
					mask = 47;
					break;
				case 4:
					mask = 59;
					break;
				case 5:
					mask = 61;
					break;
				default:
					mask = 91;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
			}
			decoded[count++] = new String(chars).intern();
			if ((position += segmentLength) < packedLength) {
				segmentLength = packed.charAt(position);
				continue;
			}
			if (secondPart) {
				break;
			}
			packed = "\u001C\r=dm\u0002\"\"\u0001s\u0006:\u001E!hzu\u0004\"\"\u0014V\u000E\u001A\u001A#g?)_HS(ypn\u0007\u0002\"\"\u0006\"\u0018=dhD\u000E\u001A\u001A#g?)_IS(ypn\u0007\u0008\u001A\u001A#g?)_I\u0008\u0010\u0011<nkj_I\u0008\u001A\u001A#g?(_I\u0008\u001A\u001A#g?)_I\u0004\"\"\u0014V\u0005\u0010\u001C el\u0004\u001A\u0010+n\u0018:\u0017 dl|_\r\u0017*+sp\u001C\u001C\u0011,n?t\u0010\u001D\u001Aa\u0017:\u001E!epm_\u000E\r&\u007Fz9\u000B\u0011\u001Ao\u007Fza\u000BC_\r8\u001B9jqz\u001A\u001D_\"d{|\u000264\u0001s\u0006=\u0016.gp~";
			packedLength = "\u001C\r=dm\u0002\"\"\u0001s\u0006:\u001E!hzu\u0004\"\"\u0014V\u000E\u001A\u001A#g?)_HS(ypn\u0007\u0002\"\"\u0006\"\u0018=dhD\u000E\u001A\u001A#g?)_IS(ypn\u0007\u0008\u001A\u001A#g?)_I\u0008\u0010\u0011<nkj_I\u0008\u001A\u001A#g?(_I\u0008\u001A\u001A#g?)_I\u0004\"\"\u0014V\u0005\u0010\u001C el\u0004\u001A\u0010+n\u0018:\u0017 dl|_\r\u0017*+sp\u001C\u001C\u0011,n?t\u0010\u001D\u001Aa\u0017:\u001E!epm_\u000E\r&\u007Fz9\u000B\u0011\u001Ao\u007Fza\u000BC_\r8\u001B9jqz\u001A\u001D_\"d{|\u000264\u0001s\u0006=\u0016.gp~".length();
			segmentLength = '\u0005';
			position = -1;
			key = 36;
			secondPart = true;
		}
		STRINGS = decoded;
	}

	public EdfModeDialog(final JDialog parent, final LicenseStatus licenseMode) {
		super(parent, Dialog.ModalityType.APPLICATION_MODAL);

		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,
				0);
		getRootPane().registerKeyboardAction(escapeListener, stroke,
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		setIconImage(Toolkit.getDefaultToolkit().getImage(
				EdfModeDialog.class.getResource(STRINGS[2])));
		this.mode = licenseMode;
		addWindowListener(new EdfModeWindowListener(this, licenseMode));
		setTitle(STRINGS[15]);

		setSize(380, 407);
		getContentPane().setLayout(new MigLayout("", STRINGS[1], STRINGS[5]));

		this.headerPanel = new ClassInitHelper(false);
		getContentPane().add(this.headerPanel, STRINGS[29]);

		this.modePanel = new JPanel();
		this.modePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null,
				null));
		getContentPane().add(this.modePanel, STRINGS[26]);
		this.modePanel
		.setLayout(new MigLayout("", STRINGS[28], STRINGS[25]));

		this.standardRadio = new JRadioButton(STRINGS[8]);
		this.standardRadio.setFont(new Font(STRINGS[17], Font.PLAIN, 12));
		this.standardRadio.addActionListener(e -> refresh());
		this.modeGroup.add(this.standardRadio);
		this.standardRadio.setSelected(true);
		this.modePanel.add(this.standardRadio, STRINGS[30]);

		this.advancedRadio = new JRadioButton(STRINGS[39]);
		this.advancedRadio.setFont(new Font(STRINGS[42], Font.PLAIN, 12));
		this.advancedRadio.addActionListener(e -> refresh());
		this.modeGroup.add(this.advancedRadio);

		this.modePanel.add(this.advancedRadio, STRINGS[19]);

		this.actionPanel = new JPanel();
		this.actionPanel.setBorder(null);
		getContentPane().add(this.actionPanel,
				STRINGS[12]);
		this.actionPanel
		.setLayout(new MigLayout(STRINGS[31],
				STRINGS[9],
				STRINGS[22]));

		final JPanel buttonPane = new JPanel();
		this.actionPanel.add(buttonPane, STRINGS[6]);
		buttonPane
		.setLayout(new MigLayout(STRINGS[10],
				STRINGS[34],
				STRINGS[27]));
		final JButton cancelButton = new JButton(STRINGS[24]);
		cancelButton.setActionCommand(STRINGS[3]);
		cancelButton.setIcon(IconLoader.loadIconFromParts(
				STRINGS[35], STRINGS[21],
				16));
		cancelButton.addActionListener(e -> cancel());
		buttonPane.add(cancelButton, STRINGS[33]);

		this.confirmButton = new JButton(STRINGS[18]);
		this.confirmButton.setFont(new Font(STRINGS[42], Font.BOLD, 11));
		this.confirmButton.setActionCommand(STRINGS[40]);
		this.confirmButton.setIcon(IconLoader.loadIconFromParts(
				STRINGS[16], STRINGS[11],
				16));
		this.confirmButton.addActionListener(e -> confirm());
		getRootPane().setDefaultButton(this.confirmButton);
		buttonPane.add(this.confirmButton, STRINGS[32]);

		this.scrollPane = new JScrollPane();
		getContentPane().add(this.scrollPane, STRINGS[20]);

		this.textPane = new JTextPane();
		this.scrollPane.setViewportView(this.textPane);
		this.textPane.setText(STRINGS[37]);

		pack();
		setLocationRelativeTo(parent);
		this.defaultStyle = this.textPane.getStyle(STRINGS[14]);
		this.codeStyle = this.textPane.addStyle(STRINGS[36],
				this.defaultStyle);
		StyleConstants.setFontFamily(this.codeStyle, STRINGS[7]);
		this.errorStyle = this.textPane.addStyle(STRINGS[0], this.codeStyle);
		StyleConstants.setForeground(this.errorStyle, Color.RED);
	}

	final void refresh() {

		Document doc = this.textPane.getDocument();

		try {
			doc.remove(0, doc.getLength());
		} catch (final BadLocationException e) {
			Log.logger.debug(Log.describe(e));
		}

		appendText(STRINGS[13]);
		appendText(STRINGS[23]);
		for (final Feature f : Feature.values()) {
			if (f.isIncluded()) {

				appendText(f.getLabel() + "\n");
			}

		}
		appendText("\n");
		appendText(STRINGS[4]);
		appendText(STRINGS[41]);

		for (final Feature f : Feature.values()) {
			if (!f.isIncluded()) {

				appendText(f.getLabel() + "\n");
			}

		}
		this.confirmButton.setEnabled(true);

	}

	public void appendText(final String msg) {
		try {
			Document doc = this.textPane.getDocument();
			this.textPane.setCaretPosition(doc.getLength());
			this.textPane.replaceSelection(msg);
			Rectangle visibleRect = this.textPane.modelToView(doc.getLength());
			if (visibleRect != null) {
				this.textPane.scrollRectToVisible(visibleRect);
			}

		} catch (final BadLocationException e) {
			System.out.println(STRINGS[38] + e);
		}
	}

	private void confirm() {
		this.result = SAVED;
		setVisible(false);
		this.detail = "";
		this.mode = this.standardRadio.isSelected() ? LicenseStatus.EDFSTANDARD
				: LicenseStatus.EDFAVANCEE;
	}

	final void cancel() {
		this.result = CANCELLED;
		setVisible(false);
	}

	public int getResult() {
		return this.result;
	}

	public LicenseStatus getMode() {
		return this.mode;
	}
}
