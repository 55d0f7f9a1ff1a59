package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.event.EventListenerList;

public class FileChooserField extends JPanel {
	private static final long serialVersionUID = 1L;

	private JPanel inputPanel;
	private App viewHost;
	private AppContext valueModel;
	private boolean ready = false;
	private boolean updating = false;
	private JTextField textField;

	private JButton browseButton;

	private String currentText;

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
		this.textField.setText(this.value);
		refresh();
	}

	private JLabel statusLabel;

	private boolean requireExisting;

	private String value = "";

	private String suffix = "";

	private String title = "";

	private String tooltip = "";

	private final EventListenerList listenerList = new EventListenerList();

	public void addValidationListener(ValidationListener listener) {
		this.listenerList.add(ValidationListener.class, listener);
	}

	public void removeValidationListener(ValidationListener listener) {
		this.listenerList.remove(ValidationListener.class, listener);
	}

	public ValidationListener[] getValidationListeners() {
		return (ValidationListener[]) this.listenerList.getListeners(ValidationListener.class);
	}

	public FileChooserField(final JDialog dialog, App app, AppContext model, String title, String suffix, String tooltip,
			boolean requireExisting) {
		try {
			this.inputPanel = new JPanel();

			this.valueModel = model;
			viewHost = app;
			this.suffix = suffix;
			this.title = title;
			this.tooltip = tooltip;
			this.requireExisting = requireExisting;

			setLayout(new net.miginfocom.swing.MigLayout(strings[16], strings[11], strings[10]));
			setPreferredSize(new Dimension(425, 57));

			if (!this.title.equals("")) {
				this.inputPanel.setBorder(
						new javax.swing.border.TitledBorder(null, this.title, 4, 2, null, null));
			}

			this.popupMenu = new JPopupMenu();
			installPopup(this.inputPanel, this.popupMenu);
			this.clearItem = new JMenuItem(strings[25]);
			this.popupMenu.add(this.clearItem);

			this.copyItem = new JMenuItem(strings[12]);
			this.popupMenu.add(this.copyItem);

			this.pasteItem = new JMenuItem(strings[0]);
			this.popupMenu.add(this.pasteItem);

			this.inputPanel.setLayout(new net.miginfocom.swing.MigLayout("", strings[22],
					strings[6]));
			add(this.inputPanel, strings[7]);

			this.label = new JLabel(strings[21]);
			this.inputPanel.add(this.label, strings[2]);

			this.statusLabel = new JLabel(strings[18]);
			this.inputPanel.add(this.statusLabel, strings[13]);

			this.textField = new JTextField();
			this.inputPanel.add(this.textField, strings[1]);
			this.textField.setColumns(10);
			this.textField.addKeyListener(new PathKeyListener(this));

			this.textField.setToolTipText(this.tooltip);

			this.textField.setFont(new Font(strings[23], Font.PLAIN, 11));
			this.textField.setColumns(10);

			this.browseButton = new JButton();
			this.browseButton.setIcon(IconLoader.loadIconFromParts(
					strings[28], strings[8], 16));
			this.browseButton.setMaximumSize(new Dimension(30, 30));
			this.browseButton.setFocusPainted(false);
			this.inputPanel.add(this.browseButton, strings[4]);
			this.browseButton.addActionListener(e -> {
				viewHost.prepareDialog();
				File buddy = new File(textField.getText());
				FileChooser fc = new FileChooser(null);

				fc.setFileSelectionMode(0);
				fc.setCurrentDirectory(buddy.getAbsoluteFile());
				fc.setSelectedFile(buddy.getAbsoluteFile());
				fc.setDialogTitle(Messages.get(strings[27]));
				fc.setApproveButtonText(Messages.get(strings[26]));

				int returnVal = 0;
				returnVal = fc.showOpenDialog(dialog);
				dialog.requestFocus();

				switch (returnVal) {
				case JFileChooser.APPROVE_OPTION:

					if (fc.getSelectedFile() != null)
						if (fc.getSelectedFile().exists()) {
							textField.setText(fc.getSelectedFile().getAbsolutePath());
						} else {
							textField.setText(new File(fc.getSelectedFile().getParent()).getAbsolutePath());
						}
					break;
				}
				fc.removeAll();
				refresh();
			});

			this.ready = true;

			bindPopup(this.inputPanel, this.popupMenu);
			refresh();
		} catch (Exception e) {
			Log.logger.error(Log.describe(e));
		}
	}

	public static Boolean validatePath(JTextField texField, JLabel label, String currentText, String suffix,
			boolean requireExisting) {
		Boolean bln = null;
		try {
			String text = currentText;
			if (text.equals("")) {
				text = texField.getText();
				if (text.endsWith(File.separator)) {
					text = text.substring(0, text.lastIndexOf(File.separator));
				}
			} else {
				File f = new File(text);
				if ((!f.exists()) && (text.endsWith(suffix))) {
					text = text.substring(0, text.lastIndexOf(File.separator));
				}
			}
			String iconName = "";
			String tip = "";

			File f = new File(text);

			label.setText("");
			if (requireExisting) {
				File testFile = new File(texField.getText());
				if (testFile.exists()) {
					iconName = strings[29];
					tip = Messages.get(strings[3]);
					bln = Boolean.valueOf(true);
					texField.setForeground(Color.BLACK);
				} else {
					iconName = strings[14];
					tip = Messages.get(strings[24]);
					bln = Boolean.valueOf(false);
					texField.setForeground(Color.RED);
				}

			} else if (f.canWrite()) {
				File testFile = new File(texField.getText());
				if (testFile.exists()) {
					iconName = strings[19];
					tip = Messages.get(strings[5]);
					bln = Boolean.valueOf(true);
					texField.setForeground(Color.BLACK);
				} else {
					iconName = strings[9];
					tip = Messages.get(strings[15]);
					texField.setForeground(ColorPalette.WARNING);
					bln = Boolean.valueOf(false);
				}
			} else {
				iconName = strings[30];
				tip = Messages.get(strings[20]);
				texField.setForeground(Color.RED);
			}
			label.setIcon(IconLoader.loadIconFromParts("",
					iconName, 16));
			label.setToolTipText(tip);
		} catch (Exception e) {
			Log.logger.error(Log.describe(e));
		}
		return bln;
	}

	@SuppressWarnings("unused")
	final void refresh() {
		try {
			if ((this.valueModel == null) || (!this.ready) || (this.updating)) {
				this.updating = false;
				return;
			}
			this.updating = true;
			Boolean valid = Boolean.valueOf(false);
			this.currentText = this.textField.getText();
			valid = validatePath(this.textField, this.statusLabel, this.currentText, "",
					this.requireExisting);
			if ((valid == null) || (!valid.booleanValue()))
				this.value = "";
			else {
				this.value = (this.currentText + this.suffix);
			}
			this.textField.setToolTipText(this.textField.getText());

			ValidationEvent ev = null;
			for (ValidationListener listener : getValidationListeners()) {
				if (ev == null) {
					ev = new ValidationEvent(this);
				}
				listener.validationChanged(ev);
			}

			this.updating = false;
		} catch (Exception e) {
			Log.logger.error(strings[17] + e.getMessage());
		}
		this.updating = false;
	}

	private static void installPopup(Component component, JPopupMenu popup) {
		component.addMouseListener(new PopupMouseListener(popup));
	}

	/**
	 * Shows the popup on each part of the panel, and makes its items clear, copy and paste the path.
	 */
	private void bindPopup(JPanel panel, JPopupMenu popup) {
		for (Component c : panel.getComponents()) {
			installPopup(c, popup);
		}
		this.clearItem.addActionListener(e -> {
			this.textField.setText("");
			refresh();
		});
		this.copyItem.addActionListener(e -> {
			this.textField.selectAll();
			this.textField.copy();
		});
		this.pasteItem.addActionListener(e -> {
			this.textField.selectAll();
			this.textField.paste();
			refresh();
		});
	}

	private JLabel label;
	private JPopupMenu popupMenu;
	private JMenuItem copyItem;
	private JMenuItem pasteItem;
	private JMenuItem clearItem;
	private static final String[] strings;

	// Decodes two tables of length-prefixed, XOR-masked strings
	static {
		String[] table = new String[31];
		int count = 0;
		String data = "O4@\u001FR\u000E|0_\u0007\u0017\u000C,/yT\u0019XJt\u0008|0_\u0007\u0017\r,/\u000FK=VKQT`zuV\u0013^Nxl\u0014|0_\u0007\u0017\u000E,/yDK\u0004\r-3=\u0013Y\u0003\u001C-K=VKQT`zuV\u0013^NxluR\u0005S\u001Dek&\u0013\rXQhz'\u0013\u0008VS,}0\u0013\u001CETxk0]\u0002D\u0008\r|0_\u0007\u0017\r,/yT\u0019XJ\u0004p%V\u0005\u0011v6\\\u0005D\u0012{~']\u0002YZ\"o;T\u000BD2A\u0004@\u0011jv9_6\u000BD2A\u0004@\u0011jv9_6\u0004\\:C\u0012\u0008|0_\u0007\u0017\u000F,/\u000Fv6\\\u0005D\u0012im'\\\u0019\u0019Mbx\u001BK=VKQT`zuW\u0004RN,q:GKREel!\u0013\u0012RI";
		int dataLength = data.length();
		char chunkLength = '\u0005';
		int pos = -1;
		int key = 15;
		boolean secondTable = false;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 16;
					break;
				case 1:
					mask = 90;
					break;
				case 2:
					mask = 60;
					break;
				case 3:
					mask = 100;
					break;
				case 4:
					mask = 56;
					break;
				case 5:
					mask = 50;
					break;
				default:
					mask = 3;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			table[count++] = new String(chars).intern();
			pos += chunkLength;
			if (pos < dataLength) {
				chunkLength = data.charAt(pos);
				continue;
			}
			if (secondTable) {
				break;
			}
			data = "k&]\u0013^S12\u0017A)@\u0018ET1a K\u0015A\u0000ej-\u000E\u0006KTy8h\u0001\"\u000Ck+A\u0018Y\u000F~if^\u0018M\u001CV KVLO}f-\\VIA\u007Fl'ZVHE1u:G\u0002^E\u007F\u0005R)Z\u001E\u0010\u0011Y\u0015u\u0011XOf..G\u001AF}J_\u0013s\u0006F!O\u001AEG\u0017V KVLI}ghJ\u0019OS1l'ZVOXxq<\u0005A$K\u0017X\u0006Q-B\u0013IT\rA A\u0019YE1chH\u001FFE\u0005k+A\u0018Y\u000Ck+A\u0018Y\u000F~if^\u0018M\u000Fk+A\u0018Y\u000Ftp:A\u0004\u0004P\u007Fe";
			dataLength = data.length();
			chunkLength = '\u0008';
			pos = -1;
			key = 18;
			secondTable = true;
		}
		strings = table;
	}
}
