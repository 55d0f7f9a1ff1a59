package unnamed;

import com.license4j.HardwareID;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Date;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FileUtils;

public class ActivationDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private static final String[] STRINGS;

	private Icon icon = IconLoader.loadIconFromParts(STRINGS[33], STRINGS[29], 24);

	AppContext context;

	ErrorReport licenseManager;

	private JButton primaryButton;

	JButton checkButton;

	private JTextField companyField;

	private JTextField mailField;

	private JPanel productPanel, userPanel;

	private JTextField expiryField;

	private JTextField messageField;

	private JTextField nameField;

	JLabel errorLabel;

	private JPanel footerPanel;

	private JLabel productLabel;

	private JPanel detailsPanel;

	private JButton offlineButton;

	private JTextField keyField;

	private JTextField typeField;

	JButton activateButton;

	private static List<FileExtension> allowedFileTypes;

	private JTextField hardwareIdField;

	private JButton loadFileButton;

	ActionListener escapeListener;

	static boolean licenseChanged = false;

	static {
		// Decode the two packed string tables
		String[] strings = new String[118];
		int count = 0;
		String encoded = "\r\ng\r\u0015\u000Cvj$B\u001C\u0011\u0006g\u0001\u0015\u0003md\r@\r\u0018\u0003\"3r\u0011D\u0013\u001Dmt\u0012\u000B\u0004\u001D\u000Cgm1FH\u001B\u001Avg3W\r\u0010F\u0011b\u000B\u0000\u0006tb&FH\u0016\ndl FRT\u0006x5/2Y^\u000Cw\u001A\u001D\u000En#\"F\u001A\u001D\u0000f\u000Co\u0001\u0017\nl`7\u0003\u0003\u0011\u00168\u0011o\u0007\u0015\u000B\"o;@\r\u001A\u000Cg#4J\u0004\u0011\u0008b\u000B\u0000\u0006tb&F\u0005J\u000B\u001B\u0001q\u0016@\r\u0018\u0003\"3r\u0013D\u0015\u0003kd<[H\u0017\nlw7Q\u000E@\r\u0018\u0003\"2r\u0013D\u0013\u001Dmt*\u0008n\u0011'\u001Apu7Z\u0008s\u001A\u001B\u000Bw`&\u0019\u0012x\u001A\u001D\u0008jw\u000Fx\u000F\u0006\u0000u/4J\u0004\u00182\u0008@\r\u0018\u0003\"3r\u0010)w\u0000\u0011Onj1F\u0006\u0017\n\"e;O\rT\u000Cmv>GH\u001A\u0000v#0FH\u0015\u000Cvj$B\u001C\u0011\u000B8#\u0008f\u0010\u0004\u0006pf!\u0019\u0008@\r\u0018\u0003\"3r\u0011\u0001\r\u000Fb\u000B\u0000\u0006tb&FH\u001B\u0001nj<F1w\u0000\u0011Ofq=S\u0018\u0011\u000B\"o;@\r\u001A\u000Cg#4J\u0004\u0011Oal'O\u000CT\u0001mwrA\rT\u000Eaw;U\t\u0000\nf9r4w\u0000\u0011Onj1F\u0006\u0017\n\"k3PH\u0017\u0007cm5F\u000CZOVk7\u0003\u0018\u0006\u0000eq3NH\u0003\u0006norM\u0007\u0003Oao=P\rZ\u000E@\r\u0018\u0003\"2r\u0013D\u0013\u001Dmt*\u0007p\u001C\u0015\u001Bwph\u000E@\r\u0018\u0003\"2r\u0013D\u0013\u001Dmt*\u0002L\u0003\u0003B\u0018\u0004\u0008@\r\u0018\u0003\"3r\u0013\u0012g\r\u0015\u000Cvj$B\u001C\u0011Onj1F\u0006\u0017\n\u000E@\r\u0018\u0003\"2r\u0012D\u0013\u001Dmt*\u0005J\u000B\u001B\u0001q\u000Ck\t\u0006\u000Bub FH=+8\u000Co\u0001\u0017\nl`7\u0003\u000E\u001D\u0003g\u001Bg\r\u0015\u000Cvj$B\u001C\u001D\u0001e#&K\rT\u0003k`7M\u000B\u0011A,-\u0008J\u0006\u0007\nvpr\u0013\u0002x5\u0007o\u0001\u0017\nl`7\u000E@\r\u0018\u0003\"2r\u0011D\u0013\u001Dmt*\nx5/2Yd L\u001F)\u0008J\u0006\u0007\nvpr\u0016\u0006u\r\u0006\u0006dz\u000Co\u0001\u0017\nl`7\u0003\u000E\u001D\u0003g\u0012x\u001A\u001D\u0008jw\u000Fx\u000F\u0006\u0000u/4J\u0004\u00182\r@\r\u0018\u0003\"3r\u0010D\u0013\u001Dmt\u0008`\u0007\u0019\u001Fcm+\u0019\u000Fo\u0001\u0017\nl`7\u0003\u000B\u001C\u000Eld7G!w\u0000\u0011Onj1F\u0006\u0017\n\"j!\u0003\u0006\u001B\u001B\"b1W\u0001\u0002\u000Evf6\u0003\u0011\u0011\u001B,\u000E@\r\u0018\u0003\"2r\u0012D\u0013\u001Dmt*\u0005m\t\u0019\n8\u000E@\r\u0018\u0003\"2r\u0011D\u0013\u001Dmt*\u0014q\r\u0004\u0003c`7\u0003\u0004\u001D\u000Cgm1FH\u0012\u0006nf\u0006x\u000F\u0006\u0000u^\u0008@\r\u0018\u0003\"3r\u0012\u000Fq\r\u0018\ncp7\u0003\u0004\u001D\u000Cgm1F\u000E@\r\u0018\u0003\"3r\u0013D\u0013\u001Dmt*\ro\u0001\u0017\nl`7\u0003\u000E\u001D\u0003gp";
		int encodedLength = encoded.length();
		char partLength = '\u0001';
		int offset = -1;
		int key = 98;
		boolean secondTable = false;
		while (true) {
			offset++;
			char[] chars = encoded.substring(offset, offset + partLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 65;
					break;
				case 1:
					mask = 10;
					break;
				case 2:
					mask = 22;
					break;
				case 3:
					mask = 13;
					break;
				case 4:
					mask = 96;
					break;
				case 5:
					mask = 97;
					break;
				default:
					mask = 48;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			strings[count++] = new String(chars).intern();
			offset += partLength;
			if (offset < encodedLength) {
				partLength = encoded.charAt(offset);
				continue;
			}
			if (secondTable) {
				break;
			}
			encoded = "^0>2P\\\u000B{t-7WK\u0007p:\rS=+6P\\\u000B? 1#[\u0005\u0019K<-sRV\rz:+6\u001EV\u001D?5+'WI\u000Fk1,}\u000EK&!2R\u001F\u0002v7-=]Z@\u000BS=+6PL\u000B{t<<\u000Fv9)4[LAs;/<\u0010O\u0000x\u0013K=<?[[,p&,6L\u0011\u000Cp&,6L\u0008|1$?\u001E\u000FN/\u000FS=+6P\\\u000B?1:!QMT?\u0016\\8' [\u001F\u001Aw1h#LP\tm5%sPP\u0019 \u0017\\<'<MZNk<-sRV\rz:+6\u001EY\u0007s1\u000E|1$?\u001E\u000FN/x/!QH\u0016\"K<-sRV\rz:+6\u001ET\u000Bft?2M\u001F\u0000p h2]\\\u000Bo -7\u0004\u001F\u0002p?\rv7'=M\u0010\u000Fo$f#PX\u0008|1$?\u001E\u000FN/\u000E|1$?\u001E\u000FN+x/!QH\u0016\u0011|1$?\u001E\u000FN-tzs\u000F\u0013\tm;?\nD\t\u0013\u000Eeb5B\u000F\u0015\u000E|1$?\u001E\u000EN*x/!QH\u0016\u000BS=+6P\\\u000B??-*\u0002D\t\nD\t\u00134LP\u0019B\u000F\u0015\u0003t11\u0003s=+\u000E|1$?\u001E\u000EN.x/!QH\u0016\u0008|1$?\u001E\u000FN.\u0012|1$?\u001E\u000FN(tzs\u000F\u0013\tm;?+\u0011[1)0JV\u0018~ -sQQ\u0002v:-\u000F^7<:H^\u001Azt'=RV\u0000z\u0003|2/\u000E|1$?\u001E\u000EN,x/!QH\u0016\u0006[=)?QX\u000E|1$?\u001E\u000EN+x/!QH\u0016\u0007Zy%2WST\r\\8' [\u001F\u001Em;/!_R\u0008|1$?\u001E\u000FN.\u0005z&:<L\rD3:<I\u0013\rz:<6Lb\u0008|1$?\u001E\u000FN-\u0011S;)7\u001ES\u0007|1&0[\u001F\u0008v8-\u0005z&:<L\u0017Q;h%_S\u0007{t$:]Z\u0000|1h5QJ\u0000{z\u0008^7<:H^\u001Az\u000BD3:<I\u0013\u0008v8$\u000E\u0019^7<:H^\u001Av:/sJW\u000B?8!0[Q\rzzf}\u0008|1$?\u001E\u000FN/\u0012S=+6P\\\u000B?5+'WI\u000Fk='=\u0013K=<?[[,p&,6L\u0011\u000Cp&,6L\u0012M19&[L\u001A?5+'WI\u000Fk='=\u0012D&!4VK3D3:<I\u0013\u0008v8$\u000E\u0005\\8' [\u0008|1$?\u001E\rN/\u0004Z,!'\u0002D\t\u0010D\t\u0013\u000Eeb5B\u000F\u0015\u0008cd3D\t\u0004Z,!'\u000E|1$?\u001E\u000EN)x/!QH\u0016\u0013|1$?\u001E\u000FN.x :ZZ\u0003p0-s\r";
			encodedLength = encoded.length();
			partLength = '\u0010';
			offset = -1;
			key = 94;
			secondTable = true;
		}
		STRINGS = strings;
		allowedFileTypes = List.of(new FileExtension(strings[83]), new FileExtension(strings[82]),
				new FileExtension(strings[89]));
	}

	/**
	 * @return licenseChanged
	 */
	public static boolean isLicenseChanged() {
		return licenseChanged;
	}

	/**
	 * Prepare the dialog content and buttons; the dialog is packed and placed
	 * when the license manager is ready, closed otherwise.
	 * 
	 * @param owner main application frame to attach this dialog to
	 * @param manager application context providing the license manager
	 */
	public ActivationDialog(Window owner, AppContext manager) {
		super(owner, Dialog.ModalityType.APPLICATION_MODAL);
		String[] strings = STRINGS;

		escapeListener = e -> {
			close();
		};
		context = manager;
		licenseManager = context.getErrorReport();
		BufferedImage appIcon = IconLoader.loadImage(strings[73]);
		if (appIcon != null) {
			this.setIconImage(appIcon);
		}
		setResizable(false);
		this.addComponentListener(new ResizeListener(this));
		this.addWindowListener(new WindowCloseListener(this));
		buildFrame();
		KeyStroke kStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		getRootPane().registerKeyboardAction(escapeListener, kStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
		if (!(licenseManager.isReady())) {
			close();
			return;
		}
		pack();
		setLocationRelativeTo(owner);
	}

	private ProductType getProductType() {
		LicenseInfo licenseCryptlex = licenseManager.getLicense();
		return licenseCryptlex != null && licenseCryptlex.getProductType() != null ? licenseCryptlex.getProductType()
				: ProductType.MYSURVEYAPPLICATION;
	}

	/**
	 * Center this dialog on another frame and show it.
	 * 
	 * @param parent a swing frame to attach this dialog to
	 */
	public void showRelativeTo(JFrame parent) {
		setLocationRelativeTo(parent);
		setVisible(true);
	}

	/**
	 * Exit the application when no valid license is present, otherwise dispose
	 * the dialog.
	 */
	@Override
	public void dispose() {
		if (!licenseManager.isLicensed()) {
			System.exit(-1);
		}
		super.dispose();
	}

	/**
	 * Recompute current license state given the manager data and update
	 * messages, buttons, field values and layout to match.
	 */
	final void refresh() {
		String[] strings = STRINGS;
		detailsPanel.setVisible(true);
		userPanel.setVisible(true);
		hardwareIdField.setText(licenseManager.getHardwareId());
		if (!licenseManager.isLicenseValid()) {
			productLabel.setText(strings[14]);
			setButtonsEnabled(false);
			messageField.setText(Messages.get(strings[101]));
			messageField.setForeground(Color.red);
			nameField.setText(""); //$NON-NLS-1$
			mailField.setText(""); //$NON-NLS-1$
			companyField.setText(""); //$NON-NLS-1$
			updateOfflineButton(false);
			updateLicenseStatus();
			setSize(getWidth(), computeHeight());
			pack();
			return;
		}
		setButtonsEnabled(true);
		updateOfflineButton(true);
		productLabel.setText(licenseManager.getProductName());
		hardwareIdField.setText(licenseManager.getHardwareId());
		keyField.setText(licenseManager.getLicenseKey());
		keyField.setToolTipText(licenseManager.getLicenseKey());
		updateLicenseStatus();
		setSize(getWidth(), computeHeight());
		pack();
	}

	/**
	 * Compute the window height from the bottom of the lowest displayed panel
	 * plus the footer panel height.
	 * 
	 * @return new final window height
	 */
	private int computeHeight() {
		int result = 0;
		result += 50;
		int buttonsHeight = (int) productPanel.getBounds().getMaxY();
		int height = result + buttonsHeight;
		if (userPanel.isVisible()) {
			int x = (int) userPanel.getBounds().getMaxY();
			height = result + x;
		}
		height += footerPanel.getHeight();
		return height;
	}

	/**
	 * update license status after identifying the current state from the
	 * manager.
	 */
	private void updateLicenseStatus() {
		String[] strings = STRINGS;
		messageField.setText(licenseManager.getStatusMessage());
		if (licenseManager.isLicensed()) {
			updateActivatedState();
		} else {
			String errorMessage = licenseManager.getErrorMessage();
			messageField.setText(errorMessage);
			Log.logger.error(strings[67] + errorMessage);
			messageField.setForeground(Color.red);
			updateButtons(ButtonAction.NONE);
			updateOfflineButton(false);
		}
		if (licenseManager.isOutdated()) {
			messageField.setText(messageField.getText() + " " + Messages.get(strings[4]));
		}
		updateExpiry();
		typeField.setText(licenseManager.getLicenseType());
		nameField.setText(licenseManager.getUserDetail(UserDataKey.USER_NAME));
		mailField.setText(licenseManager.getUserDetail(UserDataKey.USER_MAIL));
		companyField.setText(licenseManager.getUserDetail(UserDataKey.USER_COMPANY));
	}

	/**
	 * Update expiry status to reflect current license state.
	 */
	private void updateExpiry() {
		expiryField.setText(licenseManager.getExpiryText());
		if (licenseManager.isExpired()) {
			expiryField.setForeground(Color.RED);
			updateOfflineButton(false);
			return;
		}
		expiryField.setForeground(Color.BLUE);
	}

	/**
	 * Update message, expiry and buttons for an activated, a trial or a not yet
	 * activated license.
	 */
	private void updateActivatedState() {
		String[] strings = STRINGS;
		if (licenseManager.isActivated()) {
			if (licenseManager.getLicenseSystem() != LicenseSystem.CRYPTLEX) {
				messageField.setText(Messages.get(strings[61]));
			}
			messageField.setForeground(new Color(0, 130, 0));
			updateOfflineButton(true);
			updateButtons(ButtonAction.DEACTIVATE_LICENSE);
			offlineButton.setEnabled(true);
			return;
		}
		if (licenseManager.isTrial()) {
			if (licenseManager.getLicenseSystem() != LicenseSystem.CRYPTLEX) {
				messageField.setText(Messages.get(strings[62]));
			}
			messageField.setForeground(new Color(0, 130, 0));
			expiryField.setText(Messages.get(strings[7]));
			messageField.setForeground(Color.blue);
			expiryField.setForeground(Color.blue);
			updateButtons(ButtonAction.NONE);
			updateOfflineButton(true);
			offlineButton.setEnabled(true);
			return;
		}
		if (licenseManager.getLicenseSystem() != LicenseSystem.CRYPTLEX) {
			messageField.setText(Messages.get(strings[49]));
		}
		expiryField.setText(Messages.get(strings[5]) + licenseManager.formatExpiry((Date) null));
		messageField.setForeground(Color.blue);
		expiryField.setForeground(Color.blue);
		updateButtons(ButtonAction.ACTIVATE_LICENSE);
		updateOfflineButton(false);
	}

	private void updateButtons(ButtonAction action) {
		String[] strings = STRINGS;
		switch (action) {
		case ACTIVATE_LICENSE:
			primaryButton
					.setText(licenseManager.canActivate() ? strings[10] : Messages.get(strings[108]));
			primaryButton.setActionCommand(action.name());
			primaryButton.setVisible(true);
			primaryButton.setEnabled(true);
			activateButton.setEnabled(licenseManager.isOnlineCheckAvailable());
			activateButton.setVisible(true);
			activateButton.setActionCommand(action.name());
			activateButton.setText(Messages.get(strings[88]));
			loadFileButton.setText(Messages.get(strings[99]));
			loadFileButton.setEnabled(licenseManager.isOnlineCheckAvailable());
			loadFileButton.setVisible(true);
			break;
		case DEACTIVATE_LICENSE:
			primaryButton.setActionCommand(action.name());
			primaryButton.setText(Messages.get(strings[31]));
			primaryButton
					.setText(licenseManager.canActivate() ? strings[1] : Messages.get(strings[56]));
			primaryButton.setEnabled(true);
			primaryButton.setVisible(true);
			activateButton.setActionCommand(action.name());
			activateButton.setText(Messages.get(strings[87]));
			activateButton.setEnabled(licenseManager.canVerify());
			activateButton.setVisible(true);
			loadFileButton.setActionCommand(action.name());
			loadFileButton.setText(Messages.get(strings[53]));
			loadFileButton.setEnabled(licenseManager.canLoadFile());
			loadFileButton.setVisible(true);
			break;
		case NONE:
		default:
			primaryButton.setActionCommand(ButtonAction.NONE.name());
			primaryButton.setVisible(false);
			primaryButton.setEnabled(false);
			activateButton.setActionCommand(ButtonAction.NONE.name());
			activateButton.setVisible(false);
			activateButton.setEnabled(false);
			loadFileButton.setActionCommand(ButtonAction.NONE.name());
			loadFileButton.setVisible(false);
			loadFileButton.setEnabled(false);
			break;
		}
	}

	private void onVerifyClicked(ActionEvent event) {
		boolean changed = licenseManager.isFileBased()
				? activateFromFile()
				: promptLicenseKey();
		if (changed) {
			licenseChanged = true;
			refresh();
		}
	}

	private boolean activateFromFile() {
		LicenseStatus status = licenseManager.getStatus();
		EdfModeDialog prompt = new EdfModeDialog(this, status);
		prompt.setVisible(true);
		if (prompt.getResult() != JOptionPane.YES_OPTION) {
			return false;
		}
		licenseManager.setStatus(prompt.getMode());
		return true;
	}

	private boolean promptLicenseKey() {
		KeyEntryDialog entry = new KeyEntryDialog(this);
		entry.setVisible(true);
		if (entry.getResult() != JOptionPane.YES_OPTION) {
			return false;
		}
		String code = entry.getEnteredKey();
		if (code != null && !licenseManager.applyKey(code)) {
			String[] strings = STRINGS;
			JOptionPane.showMessageDialog(this,
					new StringBuilder(strings[71]).append(licenseManager.getErrorMessage()).toString(),
					strings[79],
					JOptionPane.ERROR_MESSAGE);
		}
		return true;
	}

	private void onActionClicked(ActionEvent event) {
		updateOfflineButton(false);
		switch (ButtonAction.fromActionCommand(primaryButton.getActionCommand())) {
		case ACTIVATE_LICENSE:
			startActivation(event);
			break;
		case DEACTIVATE_LICENSE:
			startDeactivation(event);
			break;
		case NONE:
		default:
			break;
		}
	}

	private void startActivation(ActionEvent e) {
		setButtonsEnabled(false);
		checkButton.setEnabled(false);
		new ActivationWorker(this).execute();
		errorLabel.setText(Messages.get(STRINGS[104]));
		setButtonsEnabled(false);
		checkButton.setEnabled(false);
	}

	
	private void setButtonsEnabled(boolean enabled) {
		primaryButton.setEnabled(enabled);
		activateButton.setEnabled(enabled && licenseManager.isOnlineCheckAvailable());
		loadFileButton.setEnabled(enabled && licenseManager.canLoadFile());
	}


	private void startDeactivation(ActionEvent e) {
		new DeactivationWorker(this).execute();
		errorLabel.setText(Messages.get(STRINGS[36]));
		setButtonsEnabled(false);
		checkButton.setEnabled(false);
	}

	/**
	 * Update the close button text and icon.
	 * 
	 * @param activated whether the licensed variant is shown
	 */
	private void updateOfflineButton(boolean activated) {
		String[] strings = STRINGS;
		String accesIconName = strings[11];
		if (activated) {
			offlineButton.setText(Messages.get(strings[110]));
			offlineButton
					.setIcon(IconLoader.loadIconFromParts(accesIconName, strings[28],
							24));
			return;
		}
		offlineButton.setText(Messages.get(strings[115]));
		offlineButton.setIcon(
				IconLoader.loadIconFromParts(accesIconName, strings[96], 24));
	}

	final void close() {
		if (Application.current() != null) {
			Application.current().refresh();
		}
		if (licenseManager.getStatus() == LicenseStatus.UNDEFINED) {
			LicenseDialog.open(this);
		}
		setVisible(false);
	}

	private void confirmAndExit() {
		String[] strings = STRINGS;
		if (!ActivationDialog.isLicenseChanged()) {
			return;
		}
		boolean willShutDown = true;
		if (willShutDown) {
			JOptionPane.showMessageDialog(this, Messages.get(strings[24]),
					Messages.get(strings[48]), JOptionPane.INFORMATION_MESSAGE);
		}
		else {
			int response = JOptionPane.showOptionDialog(this, Messages.get(strings[68]),
					Messages.get(strings[94]),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.INFORMATION_MESSAGE,
					null, null, null);
			if (response != JOptionPane.NO_OPTION) {
				return;
			}
		}
		App app = App.getInstance();
		Project2 p = app == null ? null : app.getConfig();
		if (p != null) {
			p.shutdown();
		}
	}

	/**
	 * Build the dialog content: logo panel, hidden edition check box, product,
	 * user and footer panels.
	 */
	private void buildFrame() {
		String[] strings = STRINGS;
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setTitle(Messages.get(strings[106]));
		getContentPane().setLayout(new MigLayout("", strings[103], strings[77])); //$NON-NLS-1$

		JPanel logoPanel = new JPanel();
		logoPanel.setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
		logoPanel.setLayout(new MigLayout(strings[42], strings[97], strings[113]));
		JLabel logoLabel = new JLabel(""); //$NON-NLS-1$
		BufferedImage logoImage = IconLoader.loadImage(strings[64]);
		if (logoImage != null) {
			logoLabel.setIcon(new ImageIcon(logoImage));
		}
		logoPanel.add(logoLabel, strings[12]);
		getContentPane().add(logoPanel, strings[70]);
		JCheckBox editionCheckBox = new JCheckBox(Messages.get(strings[59]));
		getContentPane().add(editionCheckBox, strings[117]);
		editionCheckBox.setVisible(false);
		buildProductPanel();
		buildUserPanel();
		buildFooterPanel();
	}

	private void buildProductPanel() {
		productPanel = new JPanel();
		String[] strings = STRINGS;
		productPanel.setBorder(new TitledBorder(
				UIManager.getBorder(strings[65]),
				Messages.get(strings[39]),
				TitledBorder.LEADING,
				TitledBorder.TOP,
				null));
		productPanel.setLayout(new MigLayout("", strings[45], strings[41])); //$NON-NLS-1$
		JLabel lblProduct = new JLabel(Messages.get(strings[15]));
		productPanel.add(lblProduct, strings[66]);
		productLabel = new JLabel();
		productLabel.setFont(new Font(strings[2], Font.BOLD, 14));
		productPanel.add(productLabel, strings[25]);
		JLabel lblHardwareId = new JLabel(Messages.get(strings[34]));
		productPanel.add(lblHardwareId, strings[95]);
		hardwareIdField = new JTextField();
		hardwareIdField.setEnabled(false);
		hardwareIdField.setEditable(false);
		hardwareIdField.setColumns(10);
		productPanel.add(hardwareIdField, strings[50]);
		buildDetailsPanel();
		getContentPane().add(productPanel, strings[3]);
	}

	private void buildDetailsPanel() {
		detailsPanel = new JPanel();
		String[] strings = STRINGS;
		detailsPanel.setLayout(new MigLayout(strings[37], strings[109], strings[114]));
		JLabel messageLabel = new JLabel();
		messageLabel.setText(Messages.get(strings[26]));
		detailsPanel.add(messageLabel, strings[105]);
		messageField = new JTextField();
		messageField.setEditable(false);
		detailsPanel.add(messageField, strings[27]);
		JLabel expiryLabel = new JLabel();
		expiryLabel.setText(Messages.get(strings[19]));
		detailsPanel.add(expiryLabel, strings[85]);
		expiryField = new JTextField();
		expiryField.setEditable(false);
		detailsPanel.add(expiryField, strings[32]);
		JLabel typeLabel = new JLabel();
		typeLabel.setText(Messages.get(strings[60]));
		detailsPanel.add(typeLabel, strings[20]);
		typeField = new JTextField();
		typeField.setFont(new Font(strings[2], Font.PLAIN, 11));
		typeField.setEditable(false);
		detailsPanel.add(typeField, strings[52]);
		JLabel keyLabel = new JLabel();
		keyLabel.setText(Messages.get(strings[8]));
		detailsPanel.add(keyLabel, strings[17]);
		keyField = new JTextField();
		keyField.setFont(new Font(strings[2], Font.ITALIC, 10));
		keyField.setEditable(false);
		detailsPanel.add(keyField, strings[90]);
		buildButtons();
		JPanel dummyPanel = new JPanel();
		dummyPanel.setLayout(new MigLayout(strings[37], strings[54], strings[80]));
		errorLabel = new JLabel();
		errorLabel.setForeground(Color.red);
		errorLabel.setText(" "); //$NON-NLS-1$
		dummyPanel.add(errorLabel, strings[57]);
		detailsPanel.add(dummyPanel, strings[86]);
		productPanel.add(detailsPanel, strings[76]);
	}

	private void buildButtons() {
		String[] strings = STRINGS;
		primaryButton = new JButton(Messages.get(strings[102]));
		primaryButton.setFont(new Font(strings[91], Font.BOLD, 11));
		detailsPanel.add(primaryButton, strings[92]);
		primaryButton.addActionListener(e -> onActionClicked(e));
		primaryButton.setActionCommand(ButtonAction.ACTIVATE_LICENSE.name());
		activateButton = new JButton(Messages.get(strings[22]));
		activateButton.addActionListener(e -> showActivationDialog());
		activateButton.setFont(new Font(strings[2], Font.BOLD, 11));
		activateButton.setActionCommand(ButtonAction.ACTIVATE_LICENSE.name());
		detailsPanel.add(activateButton, strings[78]);
		
		loadFileButton = new JButton(Messages.get(strings[9]));
		loadFileButton.addActionListener(e -> chooseLicenseFile());
		loadFileButton.setFont(new Font(strings[2], Font.BOLD, 11));
		loadFileButton.setActionCommand(ButtonAction.ACTIVATE_LICENSE.name());
		// Accept license files dropped on the button
		new ActionBinder(loadFileButton, this::addFilesDropped);
		detailsPanel.add(loadFileButton, strings[116]);
	}

	@SuppressWarnings("unused")
	private void showActivationDialog() {
		JDialog parent = ActivationDialog.this;
		String shareDescription = ""; //$NON-NLS-1$
		boolean shareActivation = activateButton.getActionCommand()
				.equals(ButtonAction.ACTIVATE_LICENSE.name());
		String cID = context.getMachineId();
		String mID = HardwareID.getHardwareIDFromHostName();
		if (!shareActivation) {
			FileUtils.deleteQuietly(licenseManager.getLicenseFile(false));
		}
		ShareDialog shareDialog;
		if (licenseManager.getLicenseSystem() == LicenseSystem.CRYPTLEX) {
			shareDialog = new SourceChoiceDialog(parent, shareActivation,
					cID, mID, licenseManager);
		}
		else {
			shareDialog = new ShareDialog(parent, shareActivation,
					cID, mID, licenseManager);
		}
		shareDialog.setVisible(true);
		refresh();
	}

	private void chooseLicenseFile() {
		FileChooser chooser = new FileChooser(null);
		chooser.setMultiSelectionEnabled(false);
		String[] strings = STRINGS;
		chooser.setDialogTitle(Messages.get(strings[69]));
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.setDialogType(JFileChooser.OPEN_DIALOG);
		FileNameExtensionFilter filter = new FileNameExtensionFilter(
				Messages.get(strings[58]),
				FileExtension.toExtensionArray(allowedFileTypes));
		chooser.addChoosableFileFilter(filter);
		File selectedFile = null;
		boolean complete = false;
		while (!complete && selectedFile == null) {
			int val = chooser.showOpenDialog(ActivationDialog.this);
			complete = val != JFileChooser.APPROVE_OPTION;
			selectedFile = complete ? null : chooser.getSelectedFile();
		}
		if (!complete) {
			File file = chooser.getSelectedFile();
			licenseManager.loadLicenseFile(file);
			refresh();
			if (!licenseManager.isActivated()) {
				JOptionPane.showMessageDialog(ActivationDialog.this,
						new StringBuilder(Messages.get(strings[18]))
								.append(licenseManager.getDetail()).append(strings[0])
								.toString(),
						Messages.get(strings[35]),
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	private void buildFooterPanel() {
		footerPanel = new JPanel();
		String[] strings = STRINGS;
		footerPanel.setLayout(new MigLayout(strings[37], strings[81], strings[38]));
		checkButton = new JButton();
		checkButton.setIcon(
				IconLoader.loadIconFromParts(strings[11], strings[72], 24));
		checkButton.setText(Messages.get(strings[43]));
		checkButton.addActionListener(e -> onVerifyClicked(e));
		footerPanel.add(checkButton, strings[74]);
		offlineButton = new JButton(Messages.get(strings[112]));
		offlineButton.addActionListener(e -> close());
		offlineButton
				.setIcon(IconLoader.loadIconFromParts(strings[11], strings[100], 24));
		footerPanel.add(offlineButton, strings[111]);
		getContentPane().add(footerPanel, strings[75]);
	}

	private void buildUserPanel() {
		userPanel = new JPanel();
		String[] strings = STRINGS;
		userPanel.setBorder(new TitledBorder(
				UIManager.getBorder(strings[107]),
				Messages.get(strings[63]),
				TitledBorder.LEADING,
				TitledBorder.TOP,
				null));
		userPanel.setLayout(new MigLayout("", strings[16], strings[6])); //$NON-NLS-1$
		JLabel nameLabel = new JLabel();
		nameLabel.setText(Messages.get(strings[51]));
		nameField = new JTextField();
		nameField.setEditable(false);
		userPanel.add(nameLabel, strings[30]);
		userPanel.add(nameField, strings[13]);
		JLabel mailLabel = new JLabel();
		mailLabel.setText(Messages.get(strings[93]));
		mailField = new JTextField();
		mailField.setEditable(false);
		userPanel.add(mailLabel, strings[55]);
		userPanel.add(mailField, strings[84]);
		JLabel companyLabel = new JLabel();
		companyLabel.setText(Messages.get(strings[47]));
		companyField = new JTextField();
		companyField.setEditable(false);
		userPanel.add(companyLabel, strings[98]);
		userPanel.add(companyField, strings[40]);
		getContentPane().add(userPanel, strings[46]);
	}

	/**
	 * Load the first dropped file as license file when its type is allowed.
	 * 
	 * @param items dropped files
	 */
	private void addFilesDropped(File[] items) {
		if (CollectionUtils.isEmpty(items)) {
			return;
		}
		File file = items[0];
		if (!allowedFileTypes.contains(FileExtension.fromFile(file))) {
			return;
		}
		licenseManager.loadLicenseFile(file);
		refresh();
		if (!licenseManager.isActivated()) {
			String[] strings = STRINGS;
			JOptionPane.showMessageDialog(ActivationDialog.this,
					new StringBuilder(Messages.get(strings[23])).append(licenseManager.getDetail())
							.append(strings[21]).toString(),
					Messages.get(strings[44]),
					JOptionPane.ERROR_MESSAGE);
		}
	}
}
