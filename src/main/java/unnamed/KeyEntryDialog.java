package unnamed;

import java.awt.Component;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class KeyEntryDialog extends JDialog {
	/**
	 * Return the result of showing the KeyEntryDialog.
	 *
	 * @return JOptionPane.OK_OPTION or JOptionPane.CANCEL_OPTION
	 */
	public int getResult() {
		return result;
	}

	/**
	 * Get the entered key.
	 *
	 * @return The entered key, or the empty string if none entered
	 */
	public String getEnteredKey() {
		return enteredKey;
	}

	private static final long serialVersionUID = 1L;

	/**
	 * The entry mode selected in the dialog.
	 */
	private EntryMode mode = null;

	/** The result. */
	private int result = JOptionPane.CANCEL_OPTION;
	
	/** The entered key. */
	private String enteredKey = "";

	private JPanel modePanel;
	private ClassInitHelper centerPanel;
	private JPanel buttonPanel;
	private JPanel formPanel;
	private JPanel enterKeyPanel;
	private JPanel queryServerPanel;
	private JComboBox<EntryMode> modeSelector;
    JTextField enteredKeyField;
	JButton okButton;
	
	java.awt.event.ActionListener cancelListener = event -> {cancel();};
	private JTextField serverField;
	private JTextField portField;
	private static final String decodedValue;
	private static final String[] strings;

	static {
		String[] decoded = new String[59];
		int index = 0;
		String internKey = "j\u00160.a5 9\rj\u00160.a4 8_;0.s\u0012R\u00015%)p]R\u0014.-6(f`\u001F0\u001F\nR.\u0007%3kwT(\u0001\u0008j\u00160.a4 9\u0008E\u001A?'/ge3\u0008j\u00160.a4 9\rj\u00160.a4 8_;0.s\u000Ej\u00160.a5 8_;0.sx\u0002F8\u000Ej\u00160.a5 :_;0.sx\u0008R.\u0007%3kwT\u000BE\u001A?'/ge)\u00189;\u0008j\u00160.a5 9\u0004R.\u0007\u001F\u0008R\u0014.-6Y[T\u0006M\u001A=..c\u0002f\u0018\u000Ej\u00160.a5 9_;0.sx\u000ER.\u0007%3kwT(;0.s]\u0002R.\u0006J\u00122!$h\u0015j\u00160.a4 8_=.(cnqS.+&lt\u0004R.\u0007\u001F\rj\u00160.a4 ;_;0.s\u000Ej\u00160.a4 9_;0.sx\u0007Z\u0016.4$v:\u000Cj\u00160.a4 ;Snbp\u0008Y\u00013&4gt3";
		int internKeyLength = internKey.length();
		char c = 8;
		int i = -1;
		int mask = 98;
		boolean secondKey = false;
		for (;;) {
			i++;
			String keySegment = internKey.substring(i, i + c);
			char[] chars = keySegment.toCharArray();
			int pos = 0;
			do {
				int t;
				switch (pos % 7) {
					case 0:
						t = 107;
						break;
					case 1:
						t = 17;
						break;
					case 2:
						t = 62;
						break;
					case 3:
						t = 32;
						break;
					case 4:
						t = 35;
						break;
					case 5:
						t = 102;
						break;
					default:
						t = 98;
						break;
				}
				chars[pos] ^= mask ^ t;
				pos++;
			} while (pos < chars.length);
			decoded[index++] = new String(chars).intern();
			i += c;
			if (i < internKeyLength) {
				c = internKey.charAt(i);
				continue;
			}
			if (secondKey)
				break;
			// the remaining strings come from a second block with its own mask
			internKey = "d\u0018> o;.7Q5> }v\u0015d\u0018> o:.7Q3 &m`\u007F] %(bz\u0008n\u0013!);y.7\rn\u001E=\"<%ow\r|<!m\u0006D\u001C</*f\nJ\u0012<#<zod\u00186\u0005W\u0012 8u\u0008n\u0013!);y.7\u0013_%\n\u0014bRV_%\u007F\u0014\u0017RV*%\n\u0014\u0017\u0002\\ \u000B\\\u001A #8&hn\u0011>\u0011\u000Ed\u0018> o:.7Q5> }v\u000Ed\u0018> o:.5Q5> }v\u000CK\u00141)!ik'\u001675u\u0015d\u0018> o:.3Q3 &m`\u007F] %(bz\u000B\\\u001A #8&hn\u0011>\u0011\u0002\\ \u000Ed\u0018> o:.6Q5> }v\u0012F\u000B3%#klk\u0018r &iki\u001E7?\u0004?Mj|\u000Ed\u0018> o;.3Q5> }v\u0008d\u0018> o:.7\u000B\\\u001A #8&hn\u0011>\u0011\u0015d\u0018> o:.4Q3 &m`\u007F] %(bz\n\\ \t\u0011\u0014WUZ&\u000F\u0005J\u00126)u\u0002H6\u0005n\u001E=\"<\u0005b\u000F #=\u0013_%\n\u0014bRV_%\u007F\u0014\u0017RV*%\n\u0014\u0017";
			internKeyLength = internKey.length();
			c = 14;
			i = -1;
			mask = 108;
			secondKey = true;
		}
		strings = decoded;
		decodedValue = strings[58];
	}

	public KeyEntryDialog(Window w) {
		super(w, ModalityType.APPLICATION_MODAL);
		setResizable(false);
		KeyStroke escapeStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		getRootPane().registerKeyboardAction(cancelListener, escapeStroke, 2);
		BufferedImage image2 = IconLoader.loadImage(strings[32]); //$NON-NLS-1$
		if (image2 != null)
			setIconImage(image2);
		addWindowListener(new KeyEntryWindowHandler(this));
		setTitle(Messages.format(strings[12], new Object[0])); 
		setSize(509, 339);
		
		getContentPane().setLayout(new MigLayout("", strings[44], strings[3])); 
		
		centerPanel = new ClassInitHelper();
		getContentPane().add(centerPanel, strings[25]); 

		setLocationRelativeTo(w);
		pack();
		buildLayout();
		updateVisibility();
	}

	final void cancel() {
		result = JOptionPane.CANCEL_OPTION;
		setVisible(false);
	}

	private void accept() {
		result = JOptionPane.OK_OPTION;
		setVisible(false);
		if (mode==EntryMode.ENTER_KEY) {
			enteredKey = enteredKeyField.getText();
		}
	}

	private void updateVisibility() {
		ErrorReport.snapshot();
		enterKeyPanel.setVisible(false);
		queryServerPanel.setVisible(false);
		modePanel.setVisible(true);
		if (mode == null)
			mode = (EntryMode) this.modeSelector.getSelectedItem();
		okButton.setEnabled(false);
		enterKeyPanel.setVisible(mode == EntryMode.ENTER_KEY);
		queryServerPanel.setVisible(mode == EntryMode.QUERY_SERVER);
		if (mode == EntryMode.QUERY_SERVER) {
			for (Component c : queryServerPanel.getComponents()) {
				c.setEnabled(false);
			}
		}
		this.pack();

	}
	
	private void buildLayout() {
		this.formPanel = new JPanel();
		this.formPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		getContentPane().add(formPanel, strings[7]);
		
		this.formPanel.setLayout(new MigLayout("", strings[51], strings[19]));
		
		this.buildModePanel();
		this.buildButtonPanel();
		
		getContentPane().add(buttonPanel, strings[41]);
		getRootPane().setDefaultButton(okButton);
	}
	
	private void buildModePanel() {
		modePanel = new JPanel();
		formPanel.add(modePanel, strings[40]); 
		modePanel.setLayout(new MigLayout(strings[31], strings[11], strings[45])); 
		
		
		JLabel modeLabel = new JLabel(Messages.format(strings[54], new Object[0])); //$NON-NLS-1$
		modePanel.add(modeLabel, strings[6]); 
		modeSelector = new JComboBox<>();
		modeSelector.addActionListener(event -> {
			mode = (EntryMode) modeSelector.getSelectedItem();
			updateVisibility();
		});
		modeSelector.setModel(new DefaultComboBoxModel<>(EntryMode.values()));
		modePanel.add(modeSelector, strings[18]); 
		
		this.buildEnterKeyPanel();
		formPanel.add(enterKeyPanel, strings[1]); 
		
		this.buildQueryServerPanel();
		formPanel.add(queryServerPanel, strings[24]); 
	}
	
	private void buildEnterKeyPanel() {

		enterKeyPanel = new JPanel();
		enterKeyPanel.setLayout(new MigLayout("", strings[39], strings[14]));

		JLabel enterKeyLabel = new JLabel(Messages.format(strings[42], new Object[0])); //$NON-NLS-1$
		enterKeyPanel.add(enterKeyLabel, strings[4]);
		enteredKeyField = new JTextField();
		enteredKeyField.addFocusListener(new KeyFieldFocusHandler(this));
		enteredKeyField.getDocument().addDocumentListener(new KeyFieldDocumentHandler(this));
		enteredKeyField.setHorizontalAlignment(SwingConstants.CENTER);
		enteredKeyField.setText(strings[37]); //$NON-NLS-1$
		enteredKeyField.setFont(new Font(strings[34], Font.PLAIN, 11)); //$NON-NLS-1$
		enterKeyPanel.add(enteredKeyField, strings[46]); 
		enteredKeyField.setColumns(10);
	}
	private void buildQueryServerPanel() {
		
		queryServerPanel = new JPanel();
		queryServerPanel.setLayout(new MigLayout("", strings[2], strings[53])); 
		
		JLabel serverLabel = new JLabel(Messages.format(strings[26], new Object[0])); //$NON-NLS-1$
		queryServerPanel.add(serverLabel, strings[30]); 
		serverField = new JTextField();
		queryServerPanel.add(serverField, strings[29]); 
		serverField.setColumns(10);
		
		JLabel hostLabel = new JLabel(strings[35]); 
		queryServerPanel.add(hostLabel, strings[22]); 
		portField = new JTextField();
		portField.setHorizontalAlignment(SwingConstants.CENTER);
		portField.setText(strings[48]);
		portField.setColumns(10);
		queryServerPanel.add(portField, strings[8]); 
		
		JLabel portLabel = new JLabel(Messages.format(strings[47], new Object[0])); //$NON-NLS-1$
		queryServerPanel.add(portLabel, strings[27]); 
		
		JLabel extraLabel = new JLabel(Messages.format(strings[28], new Object[0])); //$NON-NLS-1$
		queryServerPanel.add(extraLabel, strings[52]); 
		JComboBox firstBox = new JComboBox();
		queryServerPanel.add(firstBox, strings[10]); 
	
		JLabel fieldLabel = new JLabel(Messages.format(strings[5], new Object[0])); //$NON-NLS-1$
		queryServerPanel.add(fieldLabel, strings[43]); 
		JComboBox secondBox = new JComboBox();
		queryServerPanel.add(secondBox, strings[49]); 
	}
	
	private void buildButtonPanel() {
		buttonPanel = new JPanel();
		buttonPanel.setBorder(null);
		
		buttonPanel.setLayout(new MigLayout(strings[36], strings[15], strings[20]));
		
		JPanel rightButtonPanel = new JPanel();
		buttonPanel.add(rightButtonPanel, strings[13]); 
		rightButtonPanel.setLayout(new MigLayout(strings[36], strings[23], strings[38])); 
		
		String basePath = strings[56];

		JButton cancelButton = new JButton(Messages.format(strings[33], new Object[0])); //$NON-NLS-1$
		cancelButton.setActionCommand(strings[21]); 
		cancelButton.setIcon(IconLoader.loadIconFromParts(basePath, strings[57], 16));
		cancelButton.addActionListener(event -> {
			cancel();
		});
		rightButtonPanel.add(cancelButton, strings[50]);
		
		okButton = new JButton(Messages.format(strings[9], new Object[0])); //$NON-NLS-1$
		okButton.setFont(new Font(strings[16], Font.BOLD, 11)); //$NON-NLS-1$
		okButton.setActionCommand(strings[55]);
		okButton.setIcon(IconLoader.loadIconFromParts(basePath, strings[17], 16));
		okButton.addActionListener(event -> {
			accept();
		});
		rightButtonPanel.add(okButton, strings[0]);
	}
	 
	
	
}
