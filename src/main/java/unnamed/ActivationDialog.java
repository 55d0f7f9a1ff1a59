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
		String encoded = "";
		int encodedLength = encoded.length();
		char partLength = '\u0002';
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
			encoded = "";
			encodedLength = encoded.length();
			partLength = '\r';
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
		LicenseManager licenseCryptlex = licenseManager.getLicense();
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
			messageField.setText(Localizer.get(strings[101]));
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
			messageField.setText(messageField.getText() + " " + Localizer.get(strings[4]));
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
				messageField.setText(Localizer.get(strings[61]));
			}
			messageField.setForeground(new Color(0, 130, 0));
			updateOfflineButton(true);
			updateButtons(ButtonAction.DEACTIVATE_LICENSE);
			offlineButton.setEnabled(true);
			return;
		}
		if (licenseManager.isTrial()) {
			if (licenseManager.getLicenseSystem() != LicenseSystem.CRYPTLEX) {
				messageField.setText(Localizer.get(strings[62]));
			}
			messageField.setForeground(new Color(0, 130, 0));
			expiryField.setText(Localizer.get(strings[7]));
			messageField.setForeground(Color.blue);
			expiryField.setForeground(Color.blue);
			updateButtons(ButtonAction.NONE);
			updateOfflineButton(true);
			offlineButton.setEnabled(true);
			return;
		}
		if (licenseManager.getLicenseSystem() != LicenseSystem.CRYPTLEX) {
			messageField.setText(Localizer.get(strings[49]));
		}
		expiryField.setText(Localizer.get(strings[5]) + licenseManager.formatExpiry((Date) null));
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
					.setText(licenseManager.canActivate() ? strings[10] : Localizer.get(strings[108]));
			primaryButton.setActionCommand(action.name());
			primaryButton.setVisible(true);
			primaryButton.setEnabled(true);
			activateButton.setEnabled(licenseManager.isOnlineCheckAvailable());
			activateButton.setVisible(true);
			activateButton.setActionCommand(action.name());
			activateButton.setText(Localizer.get(strings[88]));
			loadFileButton.setText(Localizer.get(strings[99]));
			loadFileButton.setEnabled(licenseManager.isOnlineCheckAvailable());
			loadFileButton.setVisible(true);
			break;
		case DEACTIVATE_LICENSE:
			primaryButton.setActionCommand(action.name());
			primaryButton.setText(Localizer.get(strings[31]));
			primaryButton
					.setText(licenseManager.canActivate() ? strings[1] : Localizer.get(strings[56]));
			primaryButton.setEnabled(true);
			primaryButton.setVisible(true);
			activateButton.setActionCommand(action.name());
			activateButton.setText(Localizer.get(strings[87]));
			activateButton.setEnabled(licenseManager.canVerify());
			activateButton.setVisible(true);
			loadFileButton.setActionCommand(action.name());
			loadFileButton.setText(Localizer.get(strings[53]));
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
		errorLabel.setText(Localizer.get(STRINGS[104]));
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
		errorLabel.setText(Localizer.get(STRINGS[36]));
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
			offlineButton.setText(Localizer.get(strings[110]));
			offlineButton
					.setIcon(IconLoader.loadIconFromParts(accesIconName, strings[28],
							24));
			return;
		}
		offlineButton.setText(Localizer.get(strings[115]));
		offlineButton.setIcon(
				IconLoader.loadIconFromParts(accesIconName, strings[96], 24));
	}

	final void close() {
		if (Application.getCurrent() != null) {
			Application.getCurrent().refresh();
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
			JOptionPane.showMessageDialog(this, Localizer.get(strings[24]),
					Localizer.get(strings[48]), JOptionPane.INFORMATION_MESSAGE);
		}
		else {
			int response = JOptionPane.showOptionDialog(this, Localizer.get(strings[68]),
					Localizer.get(strings[94]),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.INFORMATION_MESSAGE,
					null, null, null);
			if (response != JOptionPane.NO_OPTION) {
				return;
			}
		}
		App app = App.getInstance();
		Project2 p = app == null ? null : app.getProject();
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
		setTitle(Localizer.get(strings[106]));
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
		JCheckBox editionCheckBox = new JCheckBox(Localizer.get(strings[59]));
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
				Localizer.get(strings[39]),
				TitledBorder.LEADING,
				TitledBorder.TOP,
				null));
		productPanel.setLayout(new MigLayout("", strings[45], strings[41])); //$NON-NLS-1$
		JLabel lblProduct = new JLabel(Localizer.get(strings[15]));
		productPanel.add(lblProduct, strings[66]);
		productLabel = new JLabel();
		productLabel.setFont(new Font(strings[2], Font.BOLD, 14));
		productPanel.add(productLabel, strings[25]);
		JLabel lblHardwareId = new JLabel(Localizer.get(strings[34]));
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
		messageLabel.setText(Localizer.get(strings[26]));
		detailsPanel.add(messageLabel, strings[105]);
		messageField = new JTextField();
		messageField.setEditable(false);
		detailsPanel.add(messageField, strings[27]);
		JLabel expiryLabel = new JLabel();
		expiryLabel.setText(Localizer.get(strings[19]));
		detailsPanel.add(expiryLabel, strings[85]);
		expiryField = new JTextField();
		expiryField.setEditable(false);
		detailsPanel.add(expiryField, strings[32]);
		JLabel typeLabel = new JLabel();
		typeLabel.setText(Localizer.get(strings[60]));
		detailsPanel.add(typeLabel, strings[20]);
		typeField = new JTextField();
		typeField.setFont(new Font(strings[2], Font.PLAIN, 11));
		typeField.setEditable(false);
		detailsPanel.add(typeField, strings[52]);
		JLabel keyLabel = new JLabel();
		keyLabel.setText(Localizer.get(strings[8]));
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
		primaryButton = new JButton(Localizer.get(strings[102]));
		primaryButton.setFont(new Font(strings[91], Font.BOLD, 11));
		detailsPanel.add(primaryButton, strings[92]);
		primaryButton.addActionListener(e -> onActionClicked(e));
		primaryButton.setActionCommand(ButtonAction.ACTIVATE_LICENSE.name());
		activateButton = new JButton(Localizer.get(strings[22]));
		activateButton.addActionListener(e -> showActivationDialog());
		activateButton.setFont(new Font(strings[2], Font.BOLD, 11));
		activateButton.setActionCommand(ButtonAction.ACTIVATE_LICENSE.name());
		detailsPanel.add(activateButton, strings[78]);
		
		loadFileButton = new JButton(Localizer.get(strings[9]));
		loadFileButton.addActionListener(e -> chooseLicenseFile());
		loadFileButton.setFont(new Font(strings[2], Font.BOLD, 11));
		loadFileButton.setActionCommand(ButtonAction.ACTIVATE_LICENSE.name());
		// Accept license files dropped on the button
		new ActionBinder(loadFileButton, this::addFilesDropped);
		detailsPanel.add(loadFileButton, strings[116]);
	}

	@SuppressWarnings("unused")
	private void showActivationDialog() {
		Window parent = ActivationDialog.this;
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
		AppFileChooser chooser = new AppFileChooser();
		chooser.setMultiSelectionEnabled(false);
		String[] strings = STRINGS;
		chooser.setDialogTitle(Localizer.get(strings[69]));
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.setDialogType(JFileChooser.OPEN_DIALOG);
		FileNameExtensionFilter filter = new FileNameExtensionFilter(
				Localizer.get(strings[58]),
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
						new StringBuilder(Localizer.get(strings[18]))
								.append(licenseManager.getDetail()).append(strings[0])
								.toString(),
						Localizer.get(strings[35]),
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
		checkButton.setText(Localizer.get(strings[43]));
		checkButton.addActionListener(e -> onVerifyClicked(e));
		footerPanel.add(checkButton, strings[74]);
		offlineButton = new JButton(Localizer.get(strings[112]));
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
				Localizer.get(strings[63]),
				TitledBorder.LEADING,
				TitledBorder.TOP,
				null));
		userPanel.setLayout(new MigLayout("", strings[16], strings[6])); //$NON-NLS-1$
		JLabel nameLabel = new JLabel();
		nameLabel.setText(Localizer.get(strings[51]));
		nameField = new JTextField();
		nameField.setEditable(false);
		userPanel.add(nameLabel, strings[30]);
		userPanel.add(nameField, strings[13]);
		JLabel mailLabel = new JLabel();
		mailLabel.setText(Localizer.get(strings[93]));
		mailField = new JTextField();
		mailField.setEditable(false);
		userPanel.add(mailLabel, strings[55]);
		userPanel.add(mailField, strings[84]);
		JLabel companyLabel = new JLabel();
		companyLabel.setText(Localizer.get(strings[47]));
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
		if (ArrayChecks.isEmpty(items)) {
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
					new StringBuilder(Localizer.get(strings[23])).append(licenseManager.getDetail())
							.append(strings[21]).toString(),
					Localizer.get(strings[44]),
					JOptionPane.ERROR_MESSAGE);
		}
	}
}
