package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

import net.miginfocom.swing.MigLayout;

public class DetailsDialog extends JDialog implements KeyHandler {
	private static final long serialVersionUID = 1L;
	private static final String[] strings;
	private static final String defaultText;
	private JScrollPane scrollPane;
	private JTextArea textArea;

	private ActionListener closeListener = event -> dispose();

	public DetailsDialog(final Window owner, String title, String details, final String errorLog) {
		super(owner, ModalityType.MODELESS);
		setModalExclusionType(ModalExclusionType.APPLICATION_EXCLUDE);
		if (CollectionUtils.isEmpty(title)) title = strings[10];
		setTitle(title);
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		getRootPane().registerKeyboardAction(closeListener, escapeKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
		setIconImage(Toolkit.getDefaultToolkit().getImage(KeyEntryDialog.class.getResource(strings[21])));
		getContentPane().setLayout(new MigLayout(strings[5], strings[15], strings[25]));

		JPanel panel = new JPanel();
		getContentPane().add(panel,strings[8]);
		panel.setLayout(new MigLayout("", strings[26], strings[27]));

		JLabel label = new JLabel(strings[1]);
		label.setFont(new Font(strings[4], Font.BOLD, 12));
		label.setText(strings[20] + details);
		panel.add(label, strings[22]);

		scrollPane = new JScrollPane();
		getContentPane().add(scrollPane, strings[24]);

		this.textArea = new JTextArea();
		textArea.setLineWrap(true);
		textArea.setEditable(false);
		textArea.setText(errorLog);
		scrollPane.setViewportView(textArea);

		addButtons(errorLog);

		scrollToTop();
		setMinimumSize(new Dimension(800,600));
		setPreferredSize(new Dimension(100,800));
		setLocationRelativeTo(owner);
	}

	private void addButtons(String errorLog) {
		JPanel panel = new JPanel();
		getContentPane().add(panel, strings[13]);
		panel.setLayout(new MigLayout(strings[2], strings[17], strings[18]));

		JButton btnCopy = new JButton(Messages.format(strings[3], new Object[0]));
		panel.add(btnCopy, strings[19]);
		btnCopy.setToolTipText(strings[12]);
		btnCopy.addActionListener(event -> {
			try {
				StringSelection stringSelection = new StringSelection(errorLog);
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stringSelection, null);
			} catch (Exception e1) {
				Log.logger.error(strings[7]);
			}
		});

		JButton btnOpenLog = new JButton(Messages.format(strings[11], new Object[0]));
		panel.add(btnOpenLog, strings[9]);

		JButton btnOpenLogFolder = new JButton(Messages.format(strings[0], new Object[0]));
		panel.add(btnOpenLogFolder, strings[6]);

		File[] logFiles = Log.findLogFiles(Log.logFolder, 1);
		if (logFiles.length == 0) {
			btnOpenLog.setEnabled(false);
			btnOpenLogFolder.setEnabled(false);
		} else {
			btnOpenLog.addActionListener(event -> {
				Browser.openFolder(logFiles[0].toPath());
			});
			btnOpenLogFolder.addActionListener(event -> {
				Browser.openFolder(logFiles[0].getParentFile().toPath());
			});
		}

		JButton findReportsButton = new JButton(Messages.format(strings[23], new Object[0]));
		panel.add(findReportsButton, strings[14]);

		findReportsButton.addActionListener(event -> setVisible(false));
	}

	public void scrollToTop() {
		textArea.setCaretPosition(0);
	}

	@Override
	public void dispose() {
		final App app = App.getInstance();
		if (app != null) {
			app.unregisterDialog(this);
		}
		super.dispose();
	}

	@Override
	public void setVisible(final boolean b) {
		final App app = App.getInstance();
		if (app != null) {
			app.registerDialog(this);
		}
		super.setVisible(b);
	}

	@Override
	public boolean acceptKey(KeyEvent keyEvent) {
		return isActive();
	}

	// Decodes the string table used by this dialog
	static {
		String[] decoded = new String[28];
		int count = 0;
		String pieceText = "[{A\u001DbL;Y'\\\u0002un\u0012QeW\u0017b\u0007zlG\u0013yl'\u0008Wg@\u0017dst\u000E\r[{A\u001DbL;Y'P\u001D`y\u0006z`R\u001E\u007Fg\tWg@\u0017dst\u000F9\u0008]l_\u001E02t\u000E$}h]\u001C\u007Ftt]fC\u000B0t<[)_\u001Dw  Q)G\u001Au 7R`C\u0010\u007Fa&Z\u000E]l_\u001E00t\u000E%T\u0000\u007Fw,\u0008]l_\u001E01t\u000E\r{{A\u001Db 0[}R\u001B|s\r[{A\u001DbL;Y'\\\u0002un\u001D}fC\u000B0t<[)_\u001Dw  Q)G\u001Au 7R`C\u0010\u007Fa&Z\u000E]l_\u001E00t\u000C%T\u0000\u007Fw,";
		int textLength = pieceText.length();
		char chunkLength = '\u0013';
		int position = -1;
		int key = 79;
		boolean secondPart = false;
		while (true) {
			final char[] chars = pieceText.substring(++position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0: mask = 113; break;
					case 1: mask = 70; break;
					case 2: mask = 124; break;
					case 3: mask = 61; break;
					case 4: mask = 95; break;
					case 5: mask = 79; break;
					default: mask = 27; break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += chunkLength) < textLength) {
				chunkLength = pieceText.charAt(position);
				continue;
			}
			if (secondPart) {
				break;
			}
			pieceText = "FwD\u0005+/o\u0015\u0006~uZ\u0006|F\u0005``Z\u0006y\u000E~Os4PF\u0014B`G\u001EV@\u0012\u0002~O\u0008FwD\u0005++o\u0015\taw\\\u0008bw<\u001F2\u0014\n`M\u001A$r,J|[Fni=J`\u0006\u0019e|\u000EFwD\u0005++o\u0015>O\u001Bdl7\u000E@`Z\u0006yW B<K\u0005dh*\rFwD\u0005++o\u0014>O\u001Bdl\n~Os\u000Eyt8xIu\u0006~uZ\u0006|F\u0002~O";
			textLength = pieceText.length();
			chunkLength = '\u0008';
			position = -1;
			key = 84;
			secondPart = true;
		}
		strings = decoded;
		defaultText = strings[16];
	}
}
