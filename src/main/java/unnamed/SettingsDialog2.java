package unnamed;

import annotations.Internal;
import annotations.Nullable2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.Position;

import net.miginfocom.swing.MigLayout;

/**
 * The modal configuration/options dialog. Uses a tabbed UI to break settings into logical groups.
 */
public class SettingsDialog2 extends JDialog implements ValidationListener, KeyHandler {
	private static final long serialVersionUID = 1L;

	ActionListener escapeAction = (ActionEvent ev) -> {
		confirmClose();
	};

	@Internal
	private final Project2 profile;
	@Internal
	private final AppContext config;

	boolean initialized = false;
	@Deprecated
	boolean updating = false;
	boolean cacheDirChanged = false;
	boolean modelDirChanged = false;
	boolean folderChanged = false;
	boolean dirty = false;
	private JButton applyButton;
	protected static JList<?> languageList;
	protected int lastSelectedIndex = 0;
	protected ListSelectionListener languageSelectionListener = null;
	@Internal
	private final JTabbedPane tabs;
	private JTextField userField;
	private JTextField pathField;
	private JTextField summaryField;
	private JTextField dataDirField;
	private JCheckBox useDefaultBox;
	private JButton browseButton;
	private JButton browseDataButton;
	private JTextField folderField;
	private JLabel headerLabel;
	private JPanel pathPanel;
	private LookupComboBox languageBox;
	private String savedPath = "";
	public String currentPath = "";
	private JCheckBox sharedBox;
	private JLabel dirLabel;
	private JTextField sharedField;
	private JCheckBox autoSaveBox;
	private JCheckBox autoLoadBox;
	private static int selectedTab = 0;
	private JCheckBox highlightBox;
	private JLabel infoLabel;
	private JTextField cachePathField;
	private JLabel cacheStatusLabel;
	private JLabel cacheLabel;
	private JTextField modelPathField;
	private JLabel modelStatusLabel;
	private JLabel modelLabel;
	@Internal
	private final JPanel rootPanel;
	private JPanel interfacePanel;
	private PathChooserPanel pathChooser;
	private String defaultPath = ThemeManager.defaultTheme;
	@Nullable2
	private CacheStore cacheStore;
	private JTextField remoteField;
	private JLabel themeLabel;
	private JRadioButton smallRadio;
	private JRadioButton mediumRadio;
	private JRadioButton largeRadio;
	@Internal
	private List<Callable<Boolean>> validators = new ArrayList<>();
	@Internal
	private final Path cachePath;
	private static final String[] STRINGS;

	/*
	 * Decodes the packed string table: two blocks of length-prefixed chunks,
	 * each character XOR-ed with a block key and a position-dependent mask.
	 */
	static {
		String[] decoded = new String[180];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		char chunkLength = '\u0003';
		int offset = -1;
		int blockKey = 94;
		boolean lastBlock = false;
		while (true) {
			offset++;
			char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 56;
					break;
				case 1:
					mask = 114;
					break;
				case 2:
					mask = 113;
					break;
				case 3:
					mask = 42;
					break;
				case 4:
					mask = 31;
					break;
				case 5:
					mask = 9;
					break;
				default:
					mask = 16;
					break;
				}
				chars[index] = (char) (chars[index] ^ (blockKey ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((offset += chunkLength) < packedLength) {
				chunkLength = packed.charAt(offset);
				continue;
			}
			if (lastBlock) {
				break;
			}
			packed = "";
			packedLength = "".length();
			chunkLength = '\u001a';
			offset = -1;
			blockKey = 93;
			lastBlock = true;
		}
		STRINGS = decoded;
	}

	protected Project2 getProfile() {
		return profile;
	}

	public static void selectByPrefix(String prefix) {
		try {
			int intValue = languageList.getNextMatch(prefix, 0, Position.Bias.Forward);
			if (intValue != -1) {
				languageList.setSelectedIndex(intValue);
			} else {
				languageList.clearSelection();
			}
		} catch (Exception ex) {
			Log.logger.error(ex);
		}
	}


	public void validateFields() {
		boolean matches = true;
		if (initialized) {
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			profile.getView().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			Log.info(STRINGS[73]);
			if (!updating) {
				updating = true;
				boolean platformFound = false;
				if (pathField.getText().trim() != "") {
					Platform2 platform = App2.getContext().find(Platform2.class);
					JLabel pathLabel = new JLabel();
					JLabel restartLabel = new JLabel();
					if (platform != null) {
						pathLabel.setIcon(IconLoader.loadIconFromParts(STRINGS[75], STRINGS[104], 14));
						pathLabel.setToolTipText(Messages.get(STRINGS[48]));
						headerLabel.setText(platform.getRevision() + STRINGS[40] + platform.getBuildName());
						headerLabel.setToolTipText(null);
						pathField.setToolTipText(null);
						restartLabel.setVisible(true);
						restartLabel.setToolTipText(DetailToolTip.buildHtml(platform));
						platformFound = true;
					} else {
						pathLabel.setIcon(IconLoader.loadIconFromParts(STRINGS[75], STRINGS[4], 14));
						pathLabel.setToolTipText(Messages.get(STRINGS[95]));
						headerLabel.setForeground(Color.RED);
						headerLabel.setToolTipText(Messages.get(STRINGS[52]));
						pathField.setForeground(Color.RED);
						pathField.setToolTipText(Messages.get(STRINGS[52]));
						restartLabel.setVisible(false);
					}
				}
				boolean validData = !"".equals(userField.getText().trim());
				Boolean validFolder = false;
				JLabel dataDirStatus = new JLabel();
				JLabel datafolderStatus = new JLabel();
				if (validData && platformFound) {
					if (useDefaultBox.isSelected()) {
						browseButton.setEnabled(true);
						dataDirField.setEnabled(true);
						browseDataButton.setEnabled(true);
						dataDirStatus.setVisible(true);
						if (PathChooserPanel.validateField(dataDirField, dataDirStatus,
								"", "", false, false) == null) {
							matches = false;
						}
					} else {
						dataDirStatus.setVisible(false);
						browseButton.setEnabled(false);
						dataDirField.setEnabled(false);
						browseDataButton.setEnabled(false);
					}
					datafolderStatus.setVisible(true);
					validFolder = PathChooserPanel.validateField(folderField, datafolderStatus,
							"", "", false, false);
					if (folderChanged) {
						if (validFolder == null) {
							matches = false;
						}
					}
				}
				Boolean validCache = PathChooserPanel.validateField(cachePathField, cacheStatusLabel,
						"", "", false, false);
				if (cacheDirChanged) {
					if (validCache == null) {
						matches = false;
					}
				}
				Boolean validModel = PathChooserPanel.validateField(modelPathField, modelStatusLabel,
						"", "", true, false);
				if (modelDirChanged) {
					if (validModel == null) {
						matches = false;
					}
				}
				updating = false;
			}
			applyButton.setEnabled(false);
			if (dirty && matches) {
				applyButton.setEnabled(true);
			}
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			profile.getView().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}


	public void updateTabIcons() {
		selectedTab = tabs.getSelectedIndex();
		int index = 0;
		while (true) {
			if (index >= tabs.getTabCount()) {
				tabs.repaint();
				return;
			}
			String stateIconIndex = index != selectedTab ? STRINGS[162] : STRINGS[21];
			SettingsTab tab = SettingsTab.fromIndex(index);
			if (tab != null) {
				ImageIcon imageIcon = IconLoader.loadIconFromParts(
						STRINGS[75] + stateIconIndex, tab.getIconPath(), 24);
				tabs.setIconAt(index, imageIcon);
			}
			++index;
		}
	}

	@Internal
	public SettingsDialog2 selectTab(int index) {
		if (index > -1 && index < tabs.getTabCount()) {
			selectedTab = index;
			tabs.setSelectedIndex(selectedTab);
		}
		return this;
	}

	public SettingsDialog2(Window window, @Internal Project2 project) {
		super(window, Dialog.ModalityType.APPLICATION_MODAL);
		addWindowListener(new ProgressCloseListener(this));
		UnitConverter.register(new SettingsWatcher(this));
		getContentPane().setLayout(new MigLayout("", STRINGS[134], STRINGS[129]));
		rootPanel = createRootPanel();
		tabs = new JTabbedPane(1);
		this.profile = Objects.requireNonNull(project, STRINGS[150]);
		this.config = project.getConfig();
		cachePath = config.getModelPath();

	    try {
	    	KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
	    	getRootPane().registerKeyboardAction(escapeAction, ks, JComponent.WHEN_IN_FOCUSED_WINDOW);
	    	setSize(650, 720);
	    	setResizable(true);
			Log.logger.debug(STRINGS[143]);
			rootPanel.add(tabs);
			tabs.setFocusable(false);
			tabs.addChangeListener(new TabChangeListener(this));
			String fontFace = STRINGS[179];
			applyButton = createButtonBar(fontFace);
			tabs.addTab(SettingsTab.GENERAL.getTitle(), SettingsTab.GENERAL.getIcon(), createGeneralTab(fontFace), null);
			tabs.addTab(SettingsTab.SHARING.getTitle(), SettingsTab.SHARING.getIcon(), createSharingTab(fontFace), null);
			tabs.addTab(SettingsTab.BINDINGS.getTitle(), SettingsTab.BINDINGS.getIcon(), createBindingsTab(), null);
			tabs.addTab(SettingsTab.INTERFACE.getTitle(), SettingsTab.INTERFACE.getIcon(), createInterfaceTab(fontFace),null);
			tabs.addTab(SettingsTab.SYSTEM.getTitle(), SettingsTab.SYSTEM.getIcon(), createSystemTab(), null);
			reload();
			loadFields();
			loadLanguage();
			initialized = true;
			dirty = false;
			selectTab(selectedTab);
			setLocationRelativeTo(window);
	    } catch (Exception e) {
	    	Log.logger.error(Messages.get(STRINGS[19])+ e.getMessage());
			Log.logger.error(Log.stackTraceOf(e));
	    }
	}

	private JPanel createRootPanel() {
		JPanel rootPanel = new JPanel();
		rootPanel.setLayout(new BorderLayout(0, 0));
		getContentPane().add(rootPanel, STRINGS[101]);
		return rootPanel;
	}

	private OptionsPanel createBindingsTab() {
		OptionsPanel optionsPanel = new OptionsPanel(getProfile(), this::markDirty);
		validators.add(optionsPanel::trySave);
		return optionsPanel;
	}

	public boolean runValidators() {
		boolean valid = true;
		for (Callable<Boolean> validator : validators) {
			try {
				if (!Boolean.TRUE.equals(validator.call())) {
					return false;
				}
			} catch (Exception e) {
				Log.logger.error(Log.stackTraceOf(e));
				return false;
			}
		}
		return valid;
	}

	private JPanel createGeneralTab(String fontFace) {
		JPanel generalPanel = new JPanel();
		pathPanel = new JPanel();
		pathPanel.setPreferredSize(new Dimension(503, 90));
		JLabel pathBorderLabel = new JLabel(Messages.get(STRINGS[76]));
		pathBorderLabel.setOpaque(true);
		Font bold = pathBorderLabel.getFont().deriveFont(Font.BOLD | Font.ITALIC);
		pathBorderLabel.setFont(bold);
		generalPanel.setLayout(new MigLayout("", STRINGS[171], STRINGS[22]));
		LabeledEtchedBorder labeledBorder = new LabeledEtchedBorder(pathBorderLabel, pathPanel, BorderFactory.createEtchedBorder());
		pathPanel.setBorder(labeledBorder);
		generalPanel.add(pathPanel, STRINGS[51]);
		pathPanel.setLayout(new MigLayout("", STRINGS[175], STRINGS[132]));
		JLabel pathLabel = new JLabel(Messages.get(STRINGS[174]));
		pathLabel.setToolTipText(Messages.get(STRINGS[109]));
		pathPanel.add(pathLabel, STRINGS[91]);
		Font base = new Font(fontFace, Font.ITALIC, 11);
		pathLabel.setFont(base);
		summaryField = new JTextField();
		pathPanel.add(summaryField, STRINGS[147]);
		summaryField.setEnabled(false);
		summaryField.setEditable(false);
		summaryField.setToolTipText(Messages.get(STRINGS[140]));
		base = new Font(fontFace, Font.PLAIN, 11);
		summaryField.setFont(base);
		summaryField.setColumns(10);
		summaryField.setBorder(BorderFactory.createCompoundBorder(summaryField.getBorder(),
				BorderFactory.createEmptyBorder(0, 5, 0, 0)));
		useDefaultBox = new JCheckBox(Messages.get(STRINGS[7]));
		useDefaultBox.setEnabled(false);
		pathPanel.add(useDefaultBox, STRINGS[6]);
		useDefaultBox.addActionListener((ActionEvent e) -> {
			if (!updating) {
				dirty = true;
				validateFields();
			}
		});
		String infoTipText = Messages.get(STRINGS[53]);
		String modelValueTip = STRINGS[61];
		useDefaultBox.setToolTipText(modelValueTip + infoTipText + STRINGS[148]);
		base = new Font(fontFace, Font.PLAIN, 11);
		useDefaultBox.setFont(base);
		dataDirField = new JTextField();
		dataDirField.setToolTipText(Messages.get(STRINGS[45]));
		dataDirField.addKeyListener(new DataDirKeyListener(this));
		pathPanel.add(dataDirField, STRINGS[63]);
		dataDirField.setEnabled(false);
		base = new Font(fontFace, Font.PLAIN, 11);
		dataDirField.setFont(base);
		dataDirField.setColumns(10);
		dataDirField.setBorder(BorderFactory.createCompoundBorder(dataDirField.getBorder(),
				BorderFactory.createEmptyBorder(0, 5, 0, 0)));
		browseDataButton = new JButton("");
		browseDataButton.setIcon(IconLoader.loadIconFromParts(STRINGS[75], STRINGS[120], 24));
		pathPanel.add(browseDataButton, STRINGS[14]);
		browseDataButton.addActionListener((ActionEvent ev) -> {
			File f = new File(dataDirField.getText());
			FileChooser browseFileChooser = new FileChooser();
			browseFileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			browseFileChooser.setCurrentDirectory(f.getAbsoluteFile());
			browseFileChooser.setSelectedFile(f.getAbsoluteFile());
			browseFileChooser.setDialogTitle(Messages.get(STRINGS[178]));
			browseFileChooser.setApproveButtonText(Messages.get(STRINGS[128]));
			int result = browseFileChooser.showOpenDialog(this);
			requestFocus();
			File outFile = null;
			switch (result) {
			case /* APPROVE_OPTION */ 0:
				if (browseFileChooser.getSelectedFile() != null) {
					outFile = browseFileChooser.getSelectedFile().exists()
							? browseFileChooser.getSelectedFile()
							: new File(browseFileChooser.getSelectedFile().getParent());
					dirty = true;
					dataDirField.setText(outFile.getAbsolutePath());
					dataDirField.setToolTipText(dataDirField.getText());
				}
			case 1 /* CANCEL_OPTION*/:
			default:
				break;
			}
			browseFileChooser.removeAll();
			browseFileChooser = null;
		});
		browseDataButton.setEnabled(false);
		folderField = new JTextField();
		folderField.addKeyListener(new FolderKeyListener(this));
		JLabel folderLabel = new JLabel(Messages.get(STRINGS[3]));
		pathPanel.add(folderLabel, STRINGS[68]);
		folderLabel.setToolTipText(null);
		base = new Font(fontFace, Font.ITALIC, 11);
		folderLabel.setFont(base);
		pathPanel.add(folderField, STRINGS[25]);
		folderField.setToolTipText(Messages.get(STRINGS[88]));
		base = new Font(fontFace, Font.PLAIN, 11);
		folderField.setFont(base);
		folderField.setColumns(10);
		folderField.setBorder(BorderFactory.createCompoundBorder(folderField.getBorder(),
				BorderFactory.createEmptyBorder(0, 5, 0, 0)));
		JLabel defaultStatusLabel = new JLabel("");
		defaultStatusLabel.setIcon(IconLoader.loadIconFromParts(STRINGS[75], STRINGS[104], 14));
		defaultStatusLabel.setHorizontalAlignment(0);
		defaultStatusLabel.setFont(new Font(fontFace, 0, 11));
		pathPanel.add(defaultStatusLabel, STRINGS[123]);
		JLabel dataDirStatusLabel = new JLabel("");
		dataDirStatusLabel.setIcon(IconLoader.loadIconFromParts(STRINGS[75], STRINGS[104], 14));
		dataDirStatusLabel.setHorizontalAlignment(0);
		dataDirStatusLabel.setFont(new Font(fontFace, 0, 11));
		pathPanel.add(dataDirStatusLabel, STRINGS[23]);
		JLabel folderStatusLabel = new JLabel("");
		folderStatusLabel.setIcon(IconLoader.loadIconFromParts(STRINGS[75], STRINGS[104], 14));
		folderStatusLabel.setHorizontalAlignment(0);
		folderStatusLabel.setFont(new Font(fontFace, 0, 11));
		pathPanel.add(folderStatusLabel, STRINGS[29]);
		JButton defaultButton = new JButton();
		defaultButton.setIcon(IconLoader.loadIconFromParts(STRINGS[75], STRINGS[152], 24));
		defaultButton.setMaximumSize(new Dimension(30, 30));
		defaultButton.setEnabled(!config.isFolderLocked());
		pathPanel.add(defaultButton, STRINGS[117]);
		browseButton = new JButton(Messages.get(STRINGS[17]));
		pathPanel.add(browseButton, STRINGS[30]);
		browseButton.setEnabled(false);
		defaultButton.addActionListener((ActionEvent ev) -> {
			File f = new File(folderField.getText());
			FileChooser defaultFileChooser = new FileChooser();
			defaultFileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			defaultFileChooser.setCurrentDirectory(f.getAbsoluteFile());
			defaultFileChooser.setSelectedFile(f.getAbsoluteFile());
			defaultFileChooser.setDialogTitle(Messages.get(STRINGS[90]));
			defaultFileChooser.setApproveButtonText(Messages.get(STRINGS[56]));
			int result = defaultFileChooser.showOpenDialog(this);
			requestFocus();
			File outFile = null;
			switch (result) {
			case /* APPROVE_OPTION */ 0:
				if (defaultFileChooser.getSelectedFile() != null) {
					outFile = defaultFileChooser.getSelectedFile().exists()
							? defaultFileChooser.getSelectedFile()
							: new File(defaultFileChooser.getSelectedFile().getParent());
					dirty = true;
					folderChanged = true;
					folderField.setText(outFile.getAbsolutePath());
					folderField.setToolTipText(folderField.getText());
				}
			case 1 /* CANCEL_OPTION */:
			default:
				break;
			}
			defaultFileChooser.removeAll();
			defaultFileChooser = null;
		});
		JPanel infoPanel = new JPanel();
		infoPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		generalPanel.add(infoPanel, STRINGS[29]);
		infoPanel.setLayout(new MigLayout("", STRINGS[111], STRINGS[130]));
		JLabel applicationIconLabel = new JLabel("");
		infoPanel.add(applicationIconLabel, STRINGS[155]);
		applicationIconLabel.setIcon(IconLoader.loadIconFromParts(STRINGS[75], STRINGS[131], 24));
		applicationIconLabel.setHorizontalAlignment(0);
		applicationIconLabel.setFont(new Font(fontFace, Font.PLAIN, 11));
		headerLabel = new JLabel(STRINGS[54]);
		infoPanel.add(headerLabel, STRINGS[154]);
		headerLabel.setFont(new Font(fontFace, Font.BOLD, 11));
		JLabel statusLabel = new JLabel("");
		infoPanel.add(statusLabel, STRINGS[172]);
		statusLabel.setIcon(IconLoader.loadIconFromParts(STRINGS[75], STRINGS[104], 14));
		statusLabel.setHorizontalAlignment(0);
		statusLabel.setFont(new Font(fontFace, Font.PLAIN, 11));
		pathField = new JTextField("");
		infoPanel.add(pathField, STRINGS[24]);
		pathField.setEnabled(false);
		pathField.setEditable(false);
		pathField.setFont(new Font(fontFace, Font.PLAIN, 11));
		pathField.setColumns(10);
		pathField.setBorder(BorderFactory.createCompoundBorder(pathField.getBorder(),
				BorderFactory.createEmptyBorder(0, 5, 0, 0)));
		Project3 project = App2.getContext().getProject();
		String restartWarning = Messages2.format(STRINGS[167], new Object[0]);
		pathChooser = new PathChooserPanel(this, config.getBasePath(),
				project.getRootDir(), restartWarning, "", STRINGS[64],
				true, true, false);
		infoPanel.add(pathChooser, STRINGS[115]);
		Bindings.bind(pathChooser, false);
		JPanel locationPanel = new JPanel();
		locationPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		generalPanel.add(locationPanel, STRINGS[101]);
		locationPanel.setLayout(new MigLayout("", STRINGS[121], STRINGS[159]));
		infoLabel = new JLabel("");
		locationPanel.add(infoLabel, STRINGS[144]);
		infoLabel.setFont(new Font(fontFace, Font.PLAIN, 11));
		JLabel userLabel = new JLabel(Messages.get(STRINGS[1]));
		locationPanel.add(userLabel, STRINGS[42]);
		userLabel.setFont(new Font(fontFace, Font.PLAIN, 11));
		userField = new JTextField();
		locationPanel.add(userField, STRINGS[173]);
		userField.setEditable(false);
		userField.setToolTipText(Messages.get(STRINGS[103]));
		userField.setFont(new Font(fontFace, Font.BOLD, 14));
		userField.setColumns(10);
		JTextField spareField = new JTextField();
		locationPanel.add(spareField, STRINGS[118]);
		spareField.setEditable(false);
		spareField.setEnabled(false);
		spareField.setColumns(10);
		JPanel appPanel = new JPanel();
		appPanel.setBorder(new TitledBorder(UIManager.getBorder(STRINGS[12]), Messages.get(STRINGS[106]), TitledBorder.LEADING, TitledBorder.TOP, null));
		appPanel.setLayout(new MigLayout(STRINGS[67], STRINGS[141], STRINGS[119]));
		autoSaveBox = new JCheckBox(Messages.get(STRINGS[107]));
		autoSaveBox.setEnabled(false);
		autoSaveBox.addActionListener((ActionEvent ev) -> {
			markDirty();
		});
		appPanel.add(autoSaveBox, STRINGS[164]);
		autoLoadBox = new JCheckBox(Messages.get(STRINGS[10]));
		autoLoadBox.setEnabled(false);
		autoLoadBox.addActionListener((ActionEvent ev) -> {
			markDirty();
		});
		autoLoadBox.setSelected(false);
		appPanel.add(autoLoadBox, STRINGS[15]);
		generalPanel.add(appPanel, STRINGS[177]);
		return generalPanel;
	}

	private Component createSharingTab(String fontFace) {
		Font base;
		JPanel sharingPanel = new JPanel();
		sharingPanel.setLayout(new MigLayout("", STRINGS[34], STRINGS[160]));
		JPanel cachePanel = new JPanel();
		cachePanel.setPreferredSize(new Dimension(503, 90));
		cachePanel.setBounds(3, 339, 581, 119);
		JLabel cachePanelLabel = new JLabel(Messages.get(STRINGS[114]));
		cachePanelLabel.setOpaque(true);
		Font font = cachePanelLabel.getFont();
		Font font2 = font.deriveFont(Font.BOLD | Font.ITALIC);
		cachePanelLabel.setFont(font2);
		LabeledEtchedBorder cachePanelBorder = new LabeledEtchedBorder(cachePanelLabel, cachePanel, BorderFactory.createEtchedBorder());
		cachePanel.setBorder(cachePanelBorder);
		sharingPanel.add(cachePanel, STRINGS[101]);
		cachePanel.setLayout(new MigLayout(STRINGS[127], STRINGS[44], STRINGS[83]));
		cacheLabel = new JLabel(Messages.get(STRINGS[145]));
		cacheLabel.setToolTipText(STRINGS[105]);
		base = new Font(fontFace, Font.ITALIC, 11);
		cacheLabel.setFont(base);
		cachePanel.add(cacheLabel, STRINGS[27]);
		cacheStatusLabel = new JLabel("");
		cacheStatusLabel.setIcon(IconLoader.loadIconFromParts(STRINGS[75], STRINGS[104], 14));
		cacheStatusLabel.setHorizontalAlignment(0);
		cacheStatusLabel.setFont(new Font(fontFace, Font.PLAIN, 11));
		cachePanel.add(cacheStatusLabel, STRINGS[57]);
		cachePathField = new JTextField();
		cachePathField.addKeyListener(new CachePathKeyListener(this));
		base = new Font(fontFace, Font.PLAIN, 11);
		cachePathField.setFont(base);
		cachePathField.setColumns(10);
		cachePathField.setBorder(BorderFactory.createCompoundBorder(folderField.getBorder(),
				BorderFactory.createEmptyBorder(0, 5, 0, 0)));
		cachePanel.add(cachePathField, STRINGS[71]);
		JButton cacheButton = new JButton("");

		cachePanel.add(cacheButton, STRINGS[99]);
		cacheButton.setMaximumSize(new Dimension(30, 30));
		cacheButton.setIcon(IconLoader.loadIconFromParts(STRINGS[75], STRINGS[152], 24));
		cacheButton.setEnabled(!config.isCacheLocked());
		cacheButton.addActionListener((ActionEvent ev) -> {
			profile.getEvents().flush();
			File f = new File(cachePathField.getText());
			File result = NativeChooser.choose(Directory.OPEN_ONE, f, new Messages2(STRINGS[98]));
			requestFocus();
			if (result == null) {
				return;
			}
			if (!result.exists()) {
				result = result.getParentFile();
			}
			cachePathField.setText(result.getAbsolutePath());
			dirty = true;
			cacheDirChanged = true;
			validateFields();
		});
		JPanel sharedPanel = new JPanel();
		cachePanel.add(sharedPanel, STRINGS[153]);
		sharedPanel.setLayout(new MigLayout(STRINGS[127], STRINGS[66], STRINGS[80]));
		sharedBox = new JCheckBox(Messages.get(STRINGS[96]));
		sharedBox.setEnabled(false);
		sharedPanel.add(sharedBox, STRINGS[116]);
		dirLabel = new JLabel(Messages.get(STRINGS[156]));
		sharedPanel.add(dirLabel, STRINGS[46]);
		sharedField = new JTextField();
		sharedField.addKeyListener(new SharedKeyListener(this));
		sharedPanel.add(sharedField, STRINGS[58]);
		sharedField.setColumns(10);
		JPanel modelPanel = new JPanel();
		modelPanel.setPreferredSize(new Dimension(503, 90));
		modelPanel.setBounds(3, 339, 581, 119);
		JLabel modelPanelLabel = new JLabel(Messages.get(STRINGS[125]));
		modelPanelLabel.setOpaque(true);
		Font font21 = modelPanelLabel.getFont();
		Font font22 = font21.deriveFont(Font.BOLD | Font.ITALIC);
		modelPanelLabel.setFont(font22);
		LabeledEtchedBorder modelPanelBorder = new LabeledEtchedBorder(modelPanelLabel, modelPanel, BorderFactory.createEtchedBorder());
		modelPanel.setBorder(modelPanelBorder);
		sharingPanel.add(modelPanel, STRINGS[29]);
		modelPanel.setLayout(new MigLayout(STRINGS[127], STRINGS[32], STRINGS[37]));
		modelLabel = new JLabel(Messages.get(STRINGS[112]));
		modelLabel.setToolTipText(STRINGS[31]);
		modelLabel.setFont(new Font(fontFace, Font.ITALIC, 11));
		modelPanel.add(modelLabel, STRINGS[84]);
		modelStatusLabel = new JLabel();
		modelStatusLabel.setIcon(IconLoader.loadIconFromParts(STRINGS[75], STRINGS[104], 14));
		modelStatusLabel.setHorizontalAlignment(0);
		modelPanel.add(modelStatusLabel, STRINGS[169]);
		modelPathField = new JTextField();
		modelPathField.addKeyListener(new ModelPathKeyListener(this));
		modelPathField.setFont(new Font(fontFace, Font.PLAIN, 11));
		modelPathField.setColumns(10);
		modelPathField.setBorder(BorderFactory.createCompoundBorder(folderField.getBorder(),
				BorderFactory.createEmptyBorder(0, 5, 0, 0)));
		modelPanel.add(modelPathField, STRINGS[71]);
		JButton modelButton = new JButton("");

		modelPanel.add(modelButton, STRINGS[149]);
		modelButton.setMaximumSize(new Dimension(30, 30));
		modelButton.setIcon(IconLoader.loadIconFromParts(STRINGS[75], STRINGS[152], 24));
		modelButton.setEnabled(!config.isModelLocked());
		App app = App.current();
		if (app.getLoadedModel() != null) {
			modelPanel.add(new JLabel(Messages.get(STRINGS[122])), STRINGS[170]);
			remoteField = new JTextField();
			remoteField.setEditable(false);
			remoteField.setText(app.getCacheStore().getRoot().getPath().toString());
			modelPanel.add(remoteField, STRINGS[138]);
			remoteField.setColumns(10);
		}
		modelButton.addActionListener((ActionEvent event) -> {
			profile.getEvents().flush();
			File f = new File(modelPathField.getText());
			File result = NativeChooser.choose(Directory.OPEN_ONE, f, new Messages2(STRINGS[60]));
			requestFocus();
			if (result != null) {
				if (!result.exists()) {
					result = result.getParentFile();
				}
				modelPathField.setText(result.getAbsolutePath());
			}
			dirty = true;
			modelDirChanged = true;
			validateFields();
		});
		return sharingPanel;
	}

	private Component createInterfaceTab(String fontName) {
		JPanel panel = new JPanel();
		languageSelectionListener = (ListSelectionEvent e) -> {
			if (e.getValueIsAdjusting()) {
				return;
			}
			if (!updating) {
				dirty = true;
			}
			if (languageList.getSelectedIndex() != -1) {
				if (lastSelectedIndex == languageList.getSelectedIndex()) {
					return;
				}
				markDirty();
				lastSelectedIndex = languageList.getSelectedIndex();
				SwingUtilities.invokeLater(() -> refreshUi());
				return;
			}
			languageList.setSelectedIndex(lastSelectedIndex);
		};
		panel.setLayout(new MigLayout("", STRINGS[55], STRINGS[50]));
		interfacePanel = new JPanel();
		panel.add(interfacePanel, STRINGS[101]);
		interfacePanel.setLayout(new MigLayout("", STRINGS[133], STRINGS[47]));
		JLabel languageLabel = new JLabel(Messages.get(STRINGS[108]));
		interfacePanel.add(languageLabel, STRINGS[158]);
		languageBox = new LookupComboBox();
		interfacePanel.add(languageBox, STRINGS[36]);
		languageBox.addActionListener((ActionEvent e) -> {
			if (!initialized) {
				return;
			}
			String selectedLanguage = languageBox.getSelectedKey();
			currentPath = selectedLanguage;
			Locale alt = new Locale(selectedLanguage);
			Messages.setLocale(alt);
			UnitConverter.setLocale(alt);
			JOptionPane.showMessageDialog(this,
					Messages.get(STRINGS[136]),
					Messages.get(STRINGS[35]),
					JOptionPane.INFORMATION_MESSAGE);
			markDirty();
			loadLanguage();
		});
		{
			JLabel themeLabel = new JLabel(Messages.get(STRINGS[168]));
			interfacePanel.add(themeLabel, STRINGS[87]);
		}
		languageList = new JList<>(ThemeManager.themeClassNames);
		interfacePanel.add(languageList, STRINGS[176]);
		languageList.setFont(new Font(fontName, Font.PLAIN, 12));
		languageList.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		languageList.setSelectedIndex(0);
		languageList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		languageList.addListSelectionListener(languageSelectionListener);
		highlightBox = new JCheckBox(Messages.get(STRINGS[94]));
		highlightBox.setEnabled(false);
		interfacePanel.add(highlightBox, STRINGS[59]);
		highlightBox.setSelected(true);
		JCheckBox showToolTipBox = new JCheckBox(Messages.get(STRINGS[74]));
		interfacePanel.add(showToolTipBox, STRINGS[5]);
		showToolTipBox.addActionListener(e -> {
			markDirty();
			ToolTipManager.sharedInstance().setEnabled(showToolTipBox.isSelected());
		});
		showToolTipBox.setSelected(true);
		themeLabel = new JLabel(Messages.get(STRINGS[41]));
		interfacePanel.add(themeLabel, STRINGS[78]);
		ButtonGroup buttonGroup = new ButtonGroup();
		{
			smallRadio = new JRadioButton(Messages.get(STRINGS[113]));
			interfacePanel.add(smallRadio, STRINGS[124]);
		}
		mediumRadio = new JRadioButton(Messages.get(STRINGS[97]));
		interfacePanel.add(mediumRadio, STRINGS[69]);
		largeRadio = new JRadioButton(Messages.get(STRINGS[39]));
		interfacePanel.add(largeRadio, STRINGS[11]);
		buttonGroup.add(smallRadio);
		buttonGroup.add(mediumRadio);
		buttonGroup.add(largeRadio);
		smallRadio.addActionListener(this::onSizeChanged);
		mediumRadio.addActionListener(this::onSizeChanged);
		largeRadio.addActionListener(this::onSizeChanged);
		if (profile.getMode() == 16) {
			smallRadio.setSelected(true);
		} else if (profile.getMode() == 48) {
			largeRadio.setSelected(true);
		} else {
			mediumRadio.setSelected(true);
		}
		return panel;
	}

	private JButton createButtonBar(String fontFace) {
		JPanel buttonBar = new JPanel();
		buttonBar.setBorder(null);
		buttonBar.setBounds(0, 513, 589, 37);
		JButton applyButton = new JButton(Messages.get(STRINGS[2]));
		applyButton.setIcon(IconLoader.loadIconFromParts(STRINGS[13], STRINGS[157], 24));
		applyButton.setFont(new Font(fontFace, Font.BOLD, 11));
		applyButton.addActionListener((ActionEvent ev) -> {
			close(true);
		});
		JButton cancelButton = new JButton(Messages.get(STRINGS[65]));
		cancelButton.addActionListener((ActionEvent ev) -> {
			confirmClose();
		});
		buttonBar.setLayout(new MigLayout("", STRINGS[49], STRINGS[82]));
		cancelButton.setIcon(IconLoader.loadIconFromParts(STRINGS[75], STRINGS[81], 24));
		cancelButton.setActionCommand(STRINGS[146]);
		buttonBar.add(cancelButton, STRINGS[9]);
		applyButton.setActionCommand(STRINGS[166]);
		buttonBar.add(applyButton, STRINGS[151]);
		getRootPane().setDefaultButton(applyButton);
		getContentPane().add(buttonBar, STRINGS[139]);
		return applyButton;
	}

	private JPanel createSystemTab() {
		JPanel sysPanel = new JPanel();
		sysPanel.setBorder(new TitledBorder(UIManager.getBorder(STRINGS[70]),
				Messages.get(STRINGS[142]),
				TitledBorder.LEADING, TitledBorder.TOP, null));
		sysPanel.setLayout(new MigLayoutSpec()
				.setColumnConstraints(STRINGS[92])
				.setRowConstraints(STRINGS[77])
				.createLayout());
		JRadioButton eventDtButton = new JRadioButton(Messages.get(STRINGS[28]));
		eventDtButton.setSelected(true);
		sysPanel.add(eventDtButton, STRINGS[16]);
		JRadioButton eventTaiButton = new JRadioButton(Messages.get(STRINGS[20]));
		eventTaiButton.setEnabled(false);
		sysPanel.add(eventTaiButton, STRINGS[161]);
		sysPanel.add(new JLabel(Messages.get(STRINGS[43])), STRINGS[163]);
		sysPanel.add(new JLabel(STRINGS[62]), STRINGS[8]);
		JTextField memoryProvisionedField = new JTextField();
		memoryProvisionedField.setEnabled(false);
		memoryProvisionedField.setText("");
		memoryProvisionedField.setHorizontalAlignment(SwingConstants.RIGHT);
		memoryProvisionedField.setColumns(10);
		sysPanel.add(memoryProvisionedField, STRINGS[86]);
		sysPanel.add(new JLabel(STRINGS[165]), STRINGS[102]);
		JTextField memoryFreeField = new JTextField();
		memoryFreeField.setEnabled(false);
		memoryFreeField.setText("");
		memoryFreeField.setHorizontalAlignment(SwingConstants.RIGHT);
		memoryFreeField.setColumns(10);
		sysPanel.add(memoryFreeField, STRINGS[33]);
		sysPanel.add(new JLabel(STRINGS[0]), STRINGS[93]);
		JTextField memoryMaxField = new JTextField();
		memoryMaxField.setEnabled(false);
		memoryMaxField.setText("");
		memoryMaxField.setHorizontalAlignment(SwingConstants.RIGHT);
		memoryMaxField.setColumns(10);
		sysPanel.add(memoryMaxField, STRINGS[110]);
		JCheckBox cacheDeleteBox = new JCheckBox(Messages.get(STRINGS[26]));
		cacheDeleteBox.setEnabled(false);
		sysPanel.add(cacheDeleteBox, STRINGS[137]);
		UnitSettingsPanel unitSettingsPanel = new UnitSettingsPanel();
		sysPanel.add(unitSettingsPanel, STRINGS[72]);

		return sysPanel;
	}

	public void onSizeChanged(ActionEvent e) {
		if (largeRadio.isSelected()) {
			if (profile.getMode() == 48) {
				return;
			}
			profile.setMode(48);
		} else if (smallRadio.isSelected()) {
			if (profile.getMode() == 16) {
				return;
			}
			profile.setMode(16);
		} else {
			if (profile.getMode() == 32) {
				return;
			}
			profile.setMode(32);
		}
		AppContext.setMode(profile.getMode());
		profile.saveState();
		profile.flushPending();
		String currentTheme = ThemeManager.getCurrentTheme();
		ThemeManager.setTheme(ThemeManager.themeNames[8]);
		ThemeManager.setTheme(currentTheme);
		profile.refreshViews();
		SwingUtilities.updateComponentTreeUI(profile.getView());
		markDirty();
	}

	@Override
	public void dispose() {
		profile.getEvents().remove(this);
		super.dispose();
	}

	@Override
	public void setVisible(boolean b) {
		if (b) {
			profile.getEvents().add(this);
		} else {
			profile.getEvents().remove(this);
		}
		super.setVisible(b);
	}

	public void markDirty() {
		if (updating) {
			return;
		}
		dirty = true;
		if (applyButton != null) {
			applyButton.setEnabled(true);
		}
	}

	public void reload() {
		updating = true;
		try {
			Project3 project = App2.getContext().getProject();
			dirty = false;
			cacheDirChanged = false;
			folderChanged = false;
			applyButton.setEnabled(false);
			if (savedPath.isEmpty()) {
				savedPath = AppContext.getDefaultLocation();
			}
			currentPath = savedPath;
			dataDirField.setText(config.getDataDir(project));
			dataDirField.setToolTipText(dataDirField.getText());
			useDefaultBox.setSelected(config.isUseDefault());
			folderField.setText(config.getFolderPath(project).toString());
			folderField.setToolTipText(folderField.getText());
			Context context = AppContext2.currentContext();
			pathChooser.setPathText(context.getFilePath().toString());
			String sharedPath = config.getSharedPath();
			if (sharedPath.isEmpty()) {
				sharedPath = config.getDefaultPath();
			}
			sharedField.setText(sharedPath);
			autoSaveBox.setSelected(false);
			autoLoadBox.setSelected(false);
		} catch (Exception ex) {
			Log.logger.error(Log.stackTraceOf(ex));
		}
		loadFields();
	}

	private boolean save() {
		if (!runValidators()) {
			return false;
		}
		String couldNotCreate = Messages2.format(STRINGS[89], new Object[0]);
		String errors = "";
		File file = new File(dataDirField.getText());
		if (!file.exists()) {
			try {
				file.mkdirs();
			} catch (Exception e) {
				errors = errors + "\n" + couldNotCreate + file.getAbsolutePath();
				Log.logger.error(errors);
			}
		}
		file = new File(folderField.getText());
		if (!file.exists()) {
			try {
				file.mkdirs();
			} catch (Exception e) {
				errors = errors + "\n" + couldNotCreate + file.getAbsolutePath();
				Log.logger.error(errors);
			}
		}
		if (!file.exists()) {
			try {
				file.mkdirs();
			} catch (Exception e) {
				errors = errors + "\n" + couldNotCreate + file.getAbsolutePath();
				Log.logger.error(errors);
			}
		}
		config.setDataDir(dataDirField.getText());
		config.setUseDefault(String.valueOf(useDefaultBox.isSelected()));
		if (!config.isFolderLocked()) {
			config.setFolderPath(folderField.getText());
		}
		if (!cachePathField.getText().equalsIgnoreCase(config.getCachePath().toString())) {
			file = new File(cachePathField.getText());
			if (!file.exists()) {
				try {
					file.mkdirs();
					config.setCachePath(cachePathField.getText());
				} catch (Exception e) {
					errors = errors + "\n" + couldNotCreate + "\n" + file.getAbsolutePath();
					Log.logger.error(errors);
				}
			} else {
				config.setCachePath(cachePathField.getText());
			}
		}
		config.setSharedEnabled(String.valueOf(sharedBox.isSelected()));
		if (!config.isSharedLocked()) {
			config.setSharedPath(sharedField.getText());
		}
		if (!modelPathField.getText().equalsIgnoreCase(config.getModelPath().toString())) {
			file = new File(modelPathField.getText());
			if (!file.exists()) {
				errors = errors + "\n" + Messages2.format(STRINGS[135], new Object[0]) + "\n" + file.getAbsolutePath();
				Log.logger.error(errors);
			} else {
				config.setModelPath(modelPathField.getText());
			}
		}
		Application app = getProfile().getApplication();
		app.setAutoSave(autoSaveBox.isSelected());
		app.setAutoLoad(autoLoadBox.isSelected());
		savedPath = AppContext.getDefaultLocation();
		if (errors.isEmpty()) {
			return true;
		}
		/*
		 * Display all errors in a dialog box
		 */
		JOptionPane.showMessageDialog(this, errors, STRINGS[38], JOptionPane.ERROR_MESSAGE);
		return false;
	}

	private void close(boolean save) {
		if (save) {
			if (!this.save()) {
				setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
				return;
			}
			if (!currentPath.equals(savedPath)) {
				AppContext.saveLocation(currentPath);
			}
			if (defaultPath != null) {
				config.setLanguage(defaultPath);
			}
			AppEnvironment.storeState(WindowState.currentState());
			AppEnvironment.storeSize((int) WindowState.currentSize());
			AppEnvironment.storeScale(ZoomState.currentZoom());
			AppEnvironment.storeOffset(profile.windowX);
			AppEnvironment.storeExtent(profile.windowY);
			AppEnvironment.storeState(profile.windowState);
			AppEnvironment.storeScale(profile.splitPos);
			AppEnvironment.storeOffset(profile.splitRatio);
			Project3 project = App2.getContext().getProject();
			File file = config.getModelPath().toFile();
			App app = App.current();
			cacheStore = null;
			if (app != null) {
				cacheStore = app.getCacheStore();
			}
			WriteResult result;
			if (cacheStore != null) {
				result = cacheStore.write(file);
				if (result == WriteResult.SUCCESS) {
					cacheStore.store(cachePath);
				}
			}
			config.commit();
			config.applyProject(project);
		} else {
			profile.discardChanges();
			reload();
		}
		dirty = false;
		dispose();
	}

	final void confirmClose() {
		int option = JOptionPane.NO_OPTION;
		if (dirty) {
			option = JOptionPane.showConfirmDialog(this,
					Messages.get(STRINGS[100]),
					Messages.get(STRINGS[79]),
					JOptionPane.YES_NO_CANCEL_OPTION);
		}
		switch (option) {
		default:
			return;
		case JOptionPane.NO_OPTION:
			this.close(false);
			return;
		case JOptionPane.OK_OPTION:
			break;
		case JOptionPane.CANCEL_OPTION:
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			return;
		}
		this.close(true);
	}

	public void refreshUi() {
		try {
			ThemeManager.setTheme(ThemeManager.themeNames[8]);
			ThemeManager.applyThemeByIndex(lastSelectedIndex);
			defaultPath = ThemeManager.getCurrentTheme();
			profile.saveState();
			profile.flushPending();
			profile.refreshViews();
			SwingUtilities.updateComponentTreeUI(profile.getView());
			Window[] toplevelWindows = Window.getWindows();
			for (Window window : toplevelWindows) {
				if (!window.isDisplayable()) {
					continue;
				}
				SwingUtilities.updateComponentTreeUI(window);
			}
			this.pack();
			this.markDirty();
		} catch (Exception ex) {
			Log.logger.debug(Log.stackTraceOf(ex));
		}
	}

	public void scrollToLeadSelection(JList<?> list) {
		int idx = list.getLeadSelectionIndex();
		Rectangle r = list.getCellBounds(idx, idx);
		if (r != null) {
			list.scrollRectToVisible(r);
		}
	}

	@Override
	public void onEvent(ValidationEvent ev) {
		dirty = true;
		validateFields();
	}

	private void loadFields() {
		setTitle(Messages.get(STRINGS[85]));
		infoLabel.setText(Messages.get(STRINGS[126]));
		Project3 project = App2.getContext().getProject();
		userField.setText(config.getDefaultPath());
		summaryField.setText(config.getSummary(project, false).toString());
		dataDirField.setText(config.getDataDir(project));
		useDefaultBox.setSelected(config.isUseDefault());
		folderField.setText(config.getFolderPath(project).toString());
		folderField.setEnabled(!config.isFolderLocked());
		cachePathField.setText(config.getCachePath().toString());
		cachePathField.setEnabled(!config.isCacheLocked());
		cachePathField.setToolTipText(cachePathField.getText());
		sharedBox.setSelected(config.isSharedEnabled());
		sharedField.setText(config.getSharedPath());
		sharedField.setEnabled(!config.isSharedLocked());
		modelPathField.setText(config.getModelPath().toString());
		modelPathField.setEnabled(!config.isModelLocked());
		modelPathField.setToolTipText(modelPathField.getText());
		updating = false;
		validateFields();
	}

	private void loadLanguage() {
		updating = true;
		String language = Messages.getLocale().getLanguage();
		if (language.equals("")) {
			language = STRINGS[18];
		}
		languageBox.selectByKey(language);
		validateFields();
		updating = false;
	}

	public void showDialog() {
		setVisible(true);
		toFront();
	}

	@Override
	public boolean handleKey(KeyEvent data) {
		return true;
	}
}
