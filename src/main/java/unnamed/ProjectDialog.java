package unnamed;

import annotations.NotNull;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.Vector;

import javafx.stage.FileChooser.ExtensionFilter;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import net.miginfocom.swing.MigLayout;

public class ProjectDialog extends JDialog
    implements ValidationListener
{
    public Platform2 getProject() {
        return project;
    }

    public String getProjectPath() {
        return projectPath;
    }

    public UUID getSessionId() {
        return sessionId;
    }

    private final AppContext config;

    private final EntryRegistry projectStore;

    private Platform2 project = null;

    private String projectPath = "";

    private String displayName = "";

    private String selectedDir;

    public boolean confirmed = false;

    private UUID sessionId = null;

    private boolean ready = false;

    private final JPanel contentPanel;

    private JButton okButton;

    private JButton cancelButton;

    private JComboBox<CatalogEntry> recentCombo;

    private JTextField pathField;

    private JTextField customPathField;

    private JTextField otherPathField;

    private JRadioButton defaultRadio;

    private JRadioButton customRadio;

    private JLabel nameLabel;

    private JLabel statusIcon;

    private JLabel pathStatusLabel;

    private JLabel defaultStatusLabel;

    private JLabel customStatusLabel;

    private JLabel editLabel;

    private JLabel versionLabel;

    private JLabel pathLabel;

    private JButton browseButton;

    private LookupComboBox languageSelector;

    private String language = "";

    public String localeCode = "";

    ActionListener cancelListener = event -> {
        setVisible(false);
    };

    private final ButtonGroup radioGroup = new ButtonGroup();

    private JPanel defaultPanel;

    private JPanel customPanel;

    private JPanel recentPanel;

    private JLabel titleLabel;

    private JButton browseFolderButton;

    private JButton openFileButton;

    private boolean interactive;

    private boolean advanced;

    public ProjectDialog(AppContext config, EntryRegistry store, Platform2 project) {
        super(null, ModalityType.TOOLKIT_MODAL);
        this.config = config;

        projectStore = store;
        this.advanced = (Boolean) Application.valueOrDefault(Application::isAdvancedMode, Boolean.valueOf(false));
        if (project != null) {
            this.project = project;
            interactive = false;
        } else {
            interactive = true;
        }
        KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        this.getRootPane().registerKeyboardAction(cancelListener, escapeKey, 2);
        this.setResizable(false);
        String iconKey = this.advanced ? strings[15] : strings[24];
        this.setIconImage(Toolkit.getDefaultToolkit().getImage(ResourceLocator.findBaseResource(iconKey)));
        if (interactive) {
            List<CatalogEntry> items = this.projectStore.sortedEntries();
            Project3 activeProject = App2.getInstance().getCurrentProject();
            if (activeProject != null) {
                displayName = activeProject.getName() + strings[44] + activeProject.getVersion();
            } else if (CollectionUtils.isEmpty(items)) {
                displayName = Messages.get(strings[47]);
            } else {
                CatalogEntry top = items.get(0);
                displayName = top.getDisplayName() + strings[44] + top.getVersion();
            }
        } else {
            displayName = this.project.getName() + strings[44] + this.project.getVersion();
        }
        sessionId = UUID.randomUUID();
        this.setModalityType(ModalityType.APPLICATION_MODAL);
        String titleKey = this.advanced ? strings[107] : strings[77];
        String title = Messages.get(titleKey);
        this.setTitle(title);
        this.setBounds(100, 100, 747, 439);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        this.setLocation((screenSize.width - getWidth()) / 2, (screenSize.height - getHeight()) / 2);
        this.getContentPane().setLayout(new BorderLayout());
        this.contentPanel = new JPanel();
        this.contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        this.getContentPane().add(contentPanel, strings[89]);
        contentPanel.setLayout(new MigLayout("", strings[48], strings[69]));
        this.buildHeaderPanel();
        this.buildRecentPanel();
        this.buildCustomPanel();
        this.buildButtonPanel();
        this.setDefaultCloseOperation(2);

        ready = true;
        updateVisibility();
        updateLanguage();
        languageSelector.selectByKey(language);

        setVisible(true);
    }

    public ProjectDialog(AppContext config, EntryRegistry store) {
        this(config, store, null);
    }

    private void buildHeaderPanel() {
        JPanel headerPanel = new JPanel();
        contentPanel.add(headerPanel, strings[46]);
        headerPanel.setLayout(
            new MigLayout(
                Messages.get(strings[43]),
                strings[14],
                strings[83]
            )
        );
        JLabel lblUsingLogo = new JLabel("");
        lblUsingLogo.setHorizontalAlignment(SwingConstants.CENTER);
        lblUsingLogo.setIcon(ResourceLocator.getIcon(true));
        headerPanel.add(lblUsingLogo, strings[101]);
        titleLabel = new JLabel("");
        titleLabel.setFont(new Font(fontName, Font.ITALIC, 9));
        titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
        headerPanel.add(titleLabel, strings[87]);
        versionLabel = new JLabel("");
        versionLabel.setText(strings[41] + BuildInfo.getVersionInfo() + " " + BuildInfo.getBuildTime() + " ");
        versionLabel.setToolTipText(Messages.get(strings[0]) + config.getVersionDetails());
        versionLabel.setFont(new Font(fontName, Font.ITALIC, 9));
        versionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        headerPanel.add(versionLabel, strings[4]);
    }

    private void buildRecentPanel() {
        recentPanel = new JPanel();
        contentPanel.add(recentPanel, strings[61]);
        recentPanel.setLayout(
            new MigLayout(
                "",
                strings[81],
                strings[51]
            )
        );
        editLabel = new JLabel("");
        recentPanel.add(editLabel, strings[28]);
        editLabel.addMouseListener(new EditLabelMouseListener(this));
        editLabel.setIcon(IconLoader.loadIconFromParts(iconPath, strings[88], 16));
        nameLabel = new JLabel(strings[34] + displayName);
        recentPanel.add(nameLabel, strings[72]);
        nameLabel.setAlignmentX(4.0f);
        nameLabel.setHorizontalTextPosition(SwingConstants.LEADING);
        nameLabel.setFont(new Font(fontName, Font.BOLD, 12));
        statusIcon = new JLabel("");
        recentPanel.add(statusIcon, strings[27]);
        statusIcon.setIcon(IconLoader.loadIconFromParts(iconPath, strings[60], 12));
        createRecentCombo();
        browseFolderButton = new JButton("", IconLoader.loadIconFromParts(iconPath, strings[102], 16));
        browseFolderButton.addActionListener(event -> {
            chooseProjectPath();
        });
        recentPanel.add(browseFolderButton, strings[76]);
        browseFolderButton.setEnabled(interactive);
        if (!advanced) {
            return;
        }
        openFileButton = new JButton("", IconLoader.loadIconFromParts(iconPath, strings[25], 16));
        openFileButton.addActionListener(event -> {
            if (!openProjectFile()) {
                showError();
            }
        });
        openFileButton.setEnabled(interactive);
        if (!FeatureFlags.MSCREATOR.isEnabled()) {
            return;
        }
        recentPanel.add(openFileButton, strings[12]);
    }

    private void showError() {
        String error = Messages.get(strings[108]);
        Log.logger.error(error);
        JOptionPane.showMessageDialog(this, error, strings[94], JOptionPane.ERROR_MESSAGE);
    }

    private void buildCustomPanel() {
        JPanel dirChooserPanel = new JPanel();
        dirChooserPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        contentPanel.add(dirChooserPanel, strings[75]);
        dirChooserPanel.setLayout(new MigLayout("", strings[103], strings[22]));
        buildPathPanel(dirChooserPanel);
        buildLanguagePanel(dirChooserPanel);
        defaultPanel = new JPanel();
        dirChooserPanel.add(defaultPanel, strings[84]);
        defaultPanel.setLayout(
            new MigLayout(
                strings[118],
                strings[29],
                strings[64]
            )
        );
        defaultRadio = new JRadioButton(Messages.get(strings[40]));
        defaultPanel.add(defaultRadio, strings[116]);
        radioGroup.add(defaultRadio);
        defaultRadio.addActionListener(event -> {
            customPathField.setEnabled(defaultRadio.isSelected());
            updateOptions(true);
        });
        defaultRadio.setFont(new Font(fontName, Font.ITALIC, 11));
        defaultRadio.setVerticalAlignment(SwingConstants.TOP);
        defaultRadio.setText(Messages.get(strings[65]));
        defaultStatusLabel = new JLabel("");
        defaultPanel.add(defaultStatusLabel, strings[74]);
        defaultStatusLabel.setIcon(IconLoader.loadIconFromParts(iconPath, strings[60], 12));
        customPathField = new JTextField("");
        configureField(customPathField, strings[114]);
        defaultPanel.add(customPathField, strings[99]);
        customPanel = new JPanel();
        dirChooserPanel.add(customPanel, strings[82]);
        customPanel.setLayout(
            new MigLayout(
                strings[92],
                strings[30],
                strings[68]
            )
        );
        customRadio = new JRadioButton(Messages.get(strings[36]));
        customPanel.add(customRadio, strings[49]);
        customRadio.addActionListener(event -> {
            otherPathField.setEnabled(customRadio.isSelected());
            updateOptions(true);
        });
        customRadio.setSelected(true);
        radioGroup.add(customRadio);
        customRadio.setFont(new Font(fontName, Font.ITALIC, 11));
        customRadio.setVerticalAlignment(SwingConstants.TOP);
        customStatusLabel = new JLabel("");
        customStatusLabel.setIcon(IconLoader.loadIconFromParts(iconPath, strings[60], 12));
        customPanel.add(customStatusLabel, strings[74]);
        otherPathField = new JTextField("");
        configureField(otherPathField, strings[62]);
        customPanel.add(otherPathField, strings[104]);
        browseButton = new JButton("");
        browseButton.setIcon(IconLoader.loadIconFromParts(iconPath, strings[95], 16));
        customPanel.add(browseButton, strings[45]);
        browseButton.setToolTipText(Messages.get(strings[11]));
        browseButton.addActionListener(event -> {
            browseDirectory();
        });
        pathStatusLabel = new JLabel("");
        pathStatusLabel.setIcon(IconLoader.loadIconFromParts(iconPath, strings[60], 12));
        dirChooserPanel.add(pathStatusLabel, strings[21]);
    }

    private void browseDirectory() {
        String currentPath = otherPathField.getText();
        File currentDir = new File(currentPath);
        FileChooser chooser = new FileChooser(currentDir);
        chooser.setDialogTitle(Messages.get(strings[91]));
        chooser.setFileSelectionMode(1);
        chooser.setAcceptAllFileFilterUsed(false);
        int result = chooser.showOpenDialog(this);
        File selectedDir = null;
        if (result == 0) {
            selectedDir = chooser.getSelectedFile();
        }
        if (selectedDir == null) {
            return;
        }
        this.selectedDir = selectedDir.getAbsolutePath();
        refreshPathFields();
        updateOptions(true);
    }

    private void buildPathPanel(JPanel dirChooserPanel) {
        pathField = new JTextField("");
        pathField.setHorizontalAlignment(SwingConstants.CENTER);
        pathField.setToolTipText(Messages.get(strings[97]));
        pathField.addKeyListener(new NameFieldKeyListener(this));
        pathLabel = new JLabel(Messages.get(strings[63]));
        pathLabel.setFont(new Font(strings[93], Font.BOLD, 12));
        dirChooserPanel.add(pathLabel, strings[38]);
        String storedLabel = projectStore.getLabel();
        String defaultProjectName = config.getProjectName();
        if (CollectionUtils.isBlank(storedLabel)) {
            pathField.setText(defaultProjectName);
        } else {
            pathField.setText(storedLabel);
        }
        pathField.setFont(new Font(fontName, Font.BOLD, 14));
        pathField.setColumns(10);
        dirChooserPanel.add(pathField, strings[39]);
    }

    private void buildLanguagePanel(JPanel dirChooserPanel) {
        languageSelector = new LookupComboBox();
        languageSelector.setVisible(true);
        languageSelector.addActionListener(event -> {
            if (ready) {
                localeCode = languageSelector.getSelectedKey();
                Locale newLocale = new Locale(localeCode);
                Messages.setLocale(newLocale);
                UnitConverter.updateLocale(newLocale);
                setLocale(newLocale);
                updateLanguage();
            }
        });
        dirChooserPanel.add(languageSelector, strings[109]);
    }

    private void configureField(JTextField field, String toolTip) {
        field.setEditable(false);
        field.setBorder(null);
        field.setBackground(null);
        field.setOpaque(false);
        field.setFont(new Font(fontName, Font.PLAIN, 11));
        field.setColumns(10);
        field.setToolTipText(Messages.get(toolTip));
    }

    private void buildButtonPanel() {
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        this.getContentPane().add(buttonPanel, strings[105]);
        cancelButton = new JButton(Messages.get(strings[78]),
            IconLoader.loadIconFromParts(iconPath, strings[35], 12));
        cancelButton.addActionListener(event -> {
            projectPath = "";
            project = null;
            confirmed = false;
            setVisible(false);
            dispose();
        });
        cancelButton.setFont(new Font(fontName, Font.PLAIN, 14));
        cancelButton.setActionCommand(strings[32]);
        buttonPanel.add(cancelButton);
        String label = advanced ? Messages.get(strings[50]) : Messages.get(strings[59]);
        okButton = new JButton(label,
            IconLoader.loadIconFromParts(iconPath, strings[60], 12));
        okButton.addActionListener(event -> {
            confirmSelection();
        });
        okButton.setFont(new Font(fontName, Font.BOLD, 14));
        okButton.setEnabled(false);
        okButton.setActionCommand(strings[42]);
        buttonPanel.add(okButton);
        getRootPane().setDefaultButton(okButton);
    }

    private void createRecentCombo() {
        recentCombo = new JComboBox<>();
        recentCombo.setEditable(interactive);
        recentCombo.setEnabled(interactive);
        recentPanel.add(recentCombo, strings[3]);
        populateRecent();
    }

    private void populateRecent() {
        Vector<CatalogEntry> items = new Vector<>();
        if (interactive) {
            recentCombo.setRenderer(new BasicComboBoxRenderer());
            recentCombo.setEditor(new ItemComboEditor());
            recentCombo.addActionListener(event -> updateOkState());
            new FileDropTarget(recentPanel, this::selectPath);
            new FileDropTarget(recentCombo, this::selectPath);
            List<CatalogEntry> entries = projectStore.sortedEntries();
            if (entries != null) {
                for (CatalogEntry entry : entries) {
                    items.add(entry);
                }
            }
        } else {
            CatalogEntry singleton = projectStore.findOrCreate(config, project);
            if (singleton != null) {
                items.add(singleton);
            }
        }
        DefaultComboBoxModel<CatalogEntry> model = new DefaultComboBoxModel<>(items);
        recentCombo.setModel(model);
        if (!items.isEmpty()) {
            recentCombo.setSelectedIndex(0);
        }
    }

    private void selectPath(String rawPath) {
        if (CollectionUtils.isBlank(rawPath)) {
            return;
        }
        openPath(Paths.get(rawPath));
    }

    private void openPath(Path dir) {
        project = Platform2.forPath(dir, false);
        boolean isNew = projectStore.findEntry(config.getDisplayName(project), project) == null;
        CatalogEntry entry = projectStore.findOrCreate(config, project);
        entry.setFallbackId(project.getId());
        if (!isNew) {
            selectedDir = entry.getCustomLocation();
            defaultRadio.setSelected(entry.isUseDefaultLocation());
            customRadio.setSelected(!entry.isUseDefaultLocation());
        }
        ready = false;
        try {
            recentCombo.removeItem(entry);
            recentCombo.insertItemAt(entry, 0);
        } finally {
            ready = true;
        }
        recentCombo.setSelectedIndex(0);
    }

    private boolean openProjectFile() {
        Path current = getSelectedPath();
        File projectFile = NativeChooser.chooseFile(Directory.OPEN_ONE,
            current.toFile(), new Messages2(strings[6]));
        if (projectFile == null) {
            return false;
        }
        if (Context.read(projectFile.toPath(), Platform2.class,
            Platform2.FORMAT) == null) {
            return false;
        }
        this.openFile(FileUtil.findProjectFile(projectFile, false));
        return true;
    }

    private void openFile(File rawProject) {
        if (rawProject == null) {
            return;
        }
        this.project = Platform2.forPath(rawProject.toPath().getParent(), false);
        Path projDir = rawProject.toPath().getParent();
        recentCombo.getEditor().setItem(projDir.toString());
        openPath(projDir);
        this.project.activate();
        refreshPathFields();
    }

    private boolean chooseProjectPath() {
        Path current = getSelectedPath();
        List<ExtensionFilter> filters = new ArrayList<>();
        filters.add(new ExtensionFilter(Messages.get(strings[18]), strings[110]));
        ChooserResult choiceResult = NativeChooser.chooseWithFilters(Directory.OPEN_ONE,
            current.toFile(), "", filters, null, new Messages2(strings[57]));
        if (!choiceResult.isApproved()) {
            return false;
        }
        File projectFile = FileUtil.findProjectFile(choiceResult.getFile(), false); // a folder or its project file
        openFile(projectFile);
        return true;
    }

    private boolean isProjectDirectory(Path desiredPath) {
        if (CollectionUtils.isEmpty(desiredPath)) {
            return false;
        }
        File desiredDir = desiredPath.toFile();
        if (!desiredDir.isDirectory()) {
            return false;
        }
        File projectFileCandidate = FileUtil.findProjectFile(desiredDir, false);
        if (projectFileCandidate == null) {
            return false;
        }
        return projectFileCandidate.exists();
    }

    private boolean openCurrentPath() {
        Path desiredPath = getSelectedPath();
        if (!isProjectDirectory(desiredPath)) {
            return false;
        }
        openPath(desiredPath);
        this.project.activate();
        refreshPathFields();
        return true;
    }

    @NotNull
    private Path getSelectedPath() {
        CatalogEntry combo = getSelectedEntry();
        Object parsedPathHint = recentCombo.getEditor().getItem();
        Path parsedPath = Paths.get(parsedPathHint.toString());
        if (!CollectionUtils.isEmpty(parsedPath)) {
            return parsedPath;
        }
        return combo != null ? combo.getPath() : AppPaths.EMPTY_PATH;
    }

    private CatalogEntry getSelectedEntry() {
        CatalogEntry combo = null;
        Object item = recentCombo.getSelectedItem();
        if (item instanceof CatalogEntry) {
            combo = (CatalogEntry) item;
        }
        return combo;
    }

    private void updateStatus(boolean projectValidated) {
        String statusHint;
        Color statusColor;
        if (projectValidated) {
            statusHint = Messages.get(strings[54]);
            statusColor = Color.BLACK;
            statusIcon.setIcon(IconLoader.loadIconFromParts(iconPath, strings[60], 12));
            displayName = project.getName() + strings[86] + project.getVersion();
            editLabel.setVisible(true);
            editLabel.setToolTipText(DetailToolTip.buildHtml(project));
        } else {
            statusHint = Messages.get(strings[79]);
            statusColor = Color.RED;
            statusIcon.setIcon(IconLoader.loadIconFromParts(iconPath, strings[37], 12));
            displayName = Messages.get(strings[17]);
            editLabel.setVisible(false);
        }
        statusIcon.setToolTipText(statusHint);
        nameLabel.setForeground(statusColor);
        nameLabel.setText(displayName);
        nameLabel.setToolTipText(statusHint);
        recentCombo.setForeground(statusColor);
        recentCombo.setToolTipText(statusHint);
    }

    private void updateVisibility() {
        if (!ready) {
            return;
        }
        pathField.setEditable(!config.isNameLocked());
        boolean useDefaultLocation = config.usesDefaultLocation(project);
        defaultRadio.setSelected(useDefaultLocation);
        if (useDefaultLocation) {
            customPanel.setVisible(!config.isLocationFixed());
        } else {
            defaultPanel.setVisible(!config.isLocationFixed());
        }
    }

    private void updateOkState() {
        boolean selectionValid = false;
        boolean packagePresent = false;
        if (!ready) {
            return;
        }
        customPathField.setEnabled(defaultRadio.isSelected());
        otherPathField.setEnabled(customRadio.isSelected());
        browseButton.setEnabled(customRadio.isSelected());
        selectionValid = openCurrentPath();
        updateStatus(selectionValid);
        refreshPathFields();
        packagePresent = validateName();
        boolean optionsValid = updateOptions(selectionValid && packagePresent);
        okButton.setEnabled(selectionValid && packagePresent && optionsValid);
    }

    final void refreshState() {
        boolean packageExists = validateName();
        boolean pathValid = packageExists && isProjectDirectory(getSelectedPath());
        updateOptions(pathValid);
    }

    private boolean updateOptions(boolean enabled) {
        boolean isValid = false;
        if (!ready) {
            return false;
        }
        customPathField.setEnabled(defaultRadio.isSelected());
        otherPathField.setEnabled(customRadio.isSelected());
        browseButton.setEnabled(customRadio.isSelected());
        if (enabled) {
            defaultRadio.setEnabled(true);
            customRadio.setEnabled(true);
            boolean useDefaultLocation = defaultRadio.isSelected();
            defaultStatusLabel.setVisible(useDefaultLocation);
            customStatusLabel.setVisible(!useDefaultLocation);
            updateCustomState(!useDefaultLocation);
            if (useDefaultLocation) {
                isValid = updatePathStatus(useDefaultLocation, defaultStatusLabel);
                okButton.setEnabled(isValid);
                return isValid;
            }
            isValid = updatePathStatus(useDefaultLocation, customStatusLabel);
            okButton.setEnabled(isValid);
            return isValid;
        }
        defaultRadio.setEnabled(false);
        customPathField.setEnabled(false);
        defaultStatusLabel.setVisible(false);
        customRadio.setEnabled(false);
        otherPathField.setEnabled(false);
        browseButton.setEnabled(false);
        customStatusLabel.setVisible(false);
        okButton.setEnabled(isValid);
        return isValid;
    }

    private void updateCustomState(boolean active) {
        if (active) {
            customPathField.setEnabled(false);
            defaultStatusLabel.setVisible(false);
        } else {
            otherPathField.setEnabled(false);
            browseButton.setEnabled(false);
            customStatusLabel.setVisible(false);
        }
    }

    private boolean updatePathStatus(boolean defaultSelection, JLabel statusIndicator) {
        boolean ready = false;
        File defaultDir = (defaultSelection ? getDefaultPath() : getCustomPath()).toFile();
        if (defaultDir != null) {
            okButton.setText(advanced ? Messages.get(strings[96])
                : Messages.get(strings[67]));
            if (defaultDir.exists()) {
                statusIndicator.setIcon(IconLoader.loadIconFromParts(strings[90], strings[66], 12));
                statusIndicator.setToolTipText(Messages.get(strings[85]));
                okButton.setIcon(IconLoader.loadIconFromParts(iconPath, strings[60], 12));
                ready = defaultDir.canWrite();
            } else {
                statusIndicator.setIcon(IconLoader.loadIconFromParts(iconPath, strings[119], 12));
                statusIndicator.setToolTipText(Messages.get(strings[71]));
                okButton.setIcon(IconLoader.loadIconFromParts(iconPath, strings[70], 12));
                ready = true;
            }
        }
        if (!ready) {
            statusIndicator.setIcon(IconLoader.loadIconFromParts(iconPath, strings[2], 12));
            statusIndicator.setToolTipText(Messages.get(strings[16]));
        }
        return ready;
    }

    private boolean validateName() {
        String raw = pathField.getText();
        if (raw.trim().equals("")) {
            pathStatusLabel.setIcon(IconLoader.loadIconFromParts(iconPath, strings[37], 12));
            pathStatusLabel.setToolTipText(Messages.get(strings[58]));
            return false;
        } else {
            projectPath = AppContext.normalize(raw);
            config.setProjectName(projectPath);
            pathField.setText(projectPath);
            if (project != null) {
                if (EntryRegistry.fileExists(config.getRootPath(), config.getProjectName(), project)) {
                    pathStatusLabel.setIcon(IconLoader.loadIconFromParts(iconPath, strings[60], 12));
                    pathStatusLabel.setToolTipText(Messages.get(strings[80])
                        + projectPath + Messages.get(strings[112]));
                    this.refreshPathFields();
                    return true;
                }
            }
            pathStatusLabel.setIcon(IconLoader.loadIconFromParts(iconPath, strings[70], 12));
            pathStatusLabel.setToolTipText(Messages.get(strings[13]) + projectPath
                + Messages.get(strings[1]));
            this.refreshPathFields();
            return true;
        }
    }

    private void refreshPathFields() {
        otherPathField.setText(getCustomPath().toString());
        customPathField.setText(getDefaultPath().toString());
    }

    private Path getDefaultPath() {
        return project == null ? AppPaths.EMPTY_PATH
            : config.resolvePath(project, false, project.getId().toString());
    }

    private Path getCustomPath() {
        String targetPath = getPathSetting();
        return config.resolvePath(project, false, targetPath);
    }

    private String getPathSetting() {
        if (!CollectionUtils.isBlank(selectedDir)) {
            return selectedDir;
        }
        return config.getDefaultLocation();
    }

    private void updateLanguage() {
        language = this.getLocale().getLanguage();
        if (language.equals("")) {
            language = strings[8];
        }
        localeCode = language;
        String dialogTitle = advanced ? Messages.get(strings[100])
            : Messages.get(strings[23]);
        this.setTitle(dialogTitle);
        String headerStyle = Messages.get(strings[106]);
        ErrorReport errorReport = config.getErrorReport();
        if (errorReport != null) {
            LicenseStatus status = errorReport.getStatus();
            headerStyle = String.format(headerStyle,
                Messages.get(status.getLabel()) + " ");
        } else {
            headerStyle = String.format(headerStyle,
                Messages.get(strings[111]) + " ");
        }
        titleLabel.setText(headerStyle);
        versionLabel.setToolTipText(Messages.get(strings[26]) + config.getVersionDetails());
        browseFolderButton.setToolTipText(Messages.get(strings[31]));
        if (openFileButton != null) {
            openFileButton.setToolTipText(Messages.get(strings[7]));
        }
        pathField.setToolTipText(Messages.get(strings[52]));
        pathLabel.setText(Messages.get(strings[33]));
        customPathField.setToolTipText(Messages.get(strings[98]));
        browseButton.setToolTipText(Messages.get(strings[53]));
        otherPathField.setToolTipText(Messages.get(strings[56]));
        cancelButton.setText(Messages.get(strings[9]));
        okButton.setText(Messages.get(strings[113]));
        defaultRadio.setText(Messages.get(strings[19]));
        customRadio.setText(Messages.get(strings[5]));
        updateOkState();
    }

    private void confirmSelection() {
        try {
            if (!localeCode.equals("")) {
                AppEnvironment.setLanguage(localeCode);
            }
            config.save();
            projectPath = pathField.getText().trim();
            projectStore.setLabel(projectPath);
            Path planned = defaultRadio.isSelected() ? getDefaultPath() : getCustomPath();
            File planDir = planned.toFile();
            if (!planDir.exists()) {
                planDir.mkdirs();
            } else if (planDir.list().length > 0 && config.confirmsNonEmptyDirectory()) {
                String text = Messages.get(strings[115]) + "\n" + planned.toString() + "\n"
                    + Messages.get(strings[10]);
                System.out.println(text);
                int value = JOptionPane.showConfirmDialog(this, text, Messages.get(strings[20]),
                    JOptionPane.OK_CANCEL_OPTION);
                if (value == 2) {
                    planned = AppPaths.EMPTY_PATH;
                }
            }
            if (!CollectionUtils.isEmpty(planned)) {
                projectStore.setLabel(projectPath);
                CatalogEntry entry = projectStore.findOrCreate(config, this.project);
                entry.setPath(planned);
                entry.setUseDefaultLocation(defaultRadio.isSelected());
                if (defaultRadio.isSelected()) {
                    config.setLocationSetting(strings[73]);
                } else {
                    String custPath = getPathSetting();
                    config.setLocationSetting(custPath);
                    entry.setCustomLocation(custPath);
                }
                confirmed = true;
                setVisible(false);
                dispose();
            }
        } catch (HeadlessException ex) {
            setVisible(false);
            Log.logger.debug(Log.describe(ex));
            System.exit(-1);
        }
    }

    @Override
    public void validationChanged(ValidationEvent ev) {
    }

    private static final long serialVersionUID = 1L;

    private static final String iconPath;

    private static final String fontName;

    private static final String[] strings;

    static {
        // Decodes the XOR-encoded string table, stored as two blocks of length-prefixed parts
        String[] decoded = new String[120];
        int count = 0;
        String data = "nMgnz*@\u0018Lpir,BK\u00125\u0011\u0018_|q\u007FeL]\u0008vov$Z]L;\u0007OIgsz+I\u0012[Myq3u\u000E\t\u0008'=\"iIJGbe\u0015[Myq3t\u000E\t\u0004tqz\"@@\u0008gtt-Z\u000F{]fi|(\u000ETGv|g,AV\u0013wXps3$\u000EHZzwv&Z\u0018N|qv\u0013wXps3$\u000EHZzwv&Z\u0018N|qv\u0002]F\u0006{I{~v)\u000Em[p=z1\u000EYFljr<\u0011\u000F{@zr` \u000EY\u0008sr\u007F!KJ\u0008[Myq3v\u000E\t\u000Ey\u0008{xde^JG\u007Fxp1\u000E\u0008cuNza*Ye\u0011QKzs`jOHXJyv3\u0000HFr\u001Dl@p=u*B\\Mg=p$@VGa=q \u000EOZ|ig @\u0016\u0013vG5ma*D]Ka=` B]Kaxw\rhZzwv&Z\u0018N|qv6\u0010|Ms|f)Z\u0018Dz~r1GWF\u0010~Gyyv7\u000EVGa=v(^LQ\u0008[Myq3w\u000E\u0008\u0006cuN@H\u0018\u0010{@zr` \u000EY\u0008eo|/K[\\\rQKzs`jOHX;m}\"\u0004WXps\u0011nMgnz*@\u0018Lpir,BK\u00125\u0008[Myq3w\u000E\u0008\u0008[Myq3u\u000E\u0008\ncuN@H\"\\W_H\u000CcuN@H\"\\W_HFN\u0015wXps3$\u000EHZzwv&Z\u0018Nzqw \\\u0006{I{~v)\u0004vIxx\thZzwv&Z\u0002\u0008\u0006[I{~v)\u000F{]fi|(\u000ETGv|g,AV\u0005]Zgra\u0018[Myq3u\u000E\u0008\u0004tqz\"@@\u0008aor,BQFr\u000E[Myq3t\u000E\u0008\u0004ro|2V\u0010|Ms|f)Z\u0018Dz~r1GWF\u0008nMgnz*@\u0018\u0002wc\u0008QFfxg6\u000E\u0008\u0001\u0018\u0008[Myq3v\u000E\u0008\u000E[Myq3u\u000E\u0008\u0004ro|2V\nvG5ma*D]Ka\u0006cOgrd\u0018\u0008[Myq3u\u000E\u0008\u000CwXps35\\WBp~g\u0004cuN@\u0013vIxx3*H\u0018\\}x35\\WBp~g\u000F{@zr` \u000EY\u0008sr\u007F!KJ\u0015l@p=c7ARMvi3,]\u0018^tqz!\u0000\u0006|Atq|\" l@p=p-AKM{=u*B\\Mg=|#\u000EL@p=c7ARMvi\u000EwXps3$\u000EHZzwv&Z\u0014hDp|` \u000E]FaxaeO\u0018Ftpvk\u0005k\\tog";
        int dataLength = data.length();
        int partLength = 17;
        int pos = -1;
        int key = 71;
        boolean lastBlock = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + partLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 127;
                        break;
                    case 1:
                        mask = 111;
                        break;
                    case 2:
                        mask = 82;
                        break;
                    case 3:
                        mask = 90;
                        break;
                    case 4:
                        mask = 84;
                        break;
                    case 5:
                        mask = 2;
                        break;
                    default:
                        mask = 105;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += partLength;
            if (pos < dataLength) {
                partLength = data.charAt(pos);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "=)\u000E1'\u0013\u001BY\u001Fdcn\u0018\u0005\u0016X< \u0006*\u001AW\u001AG+!'\u0011W\u001F@(6'\rW\u0016Id&*\u001AW\t]+8'\u001C\u0003\u0004\u001C#\u0012\u0012\u0002\t\u001F\u0010\u0016'\u0019\u0016\u000CC0r.\u0010\u0014\u0018[-=,\u00064-\u0013\u0013\u001C]\u0005\u00016\u001E\u0005\r\u0002\t\u001F\n\t\u001F$*\"H6=5\"\u0003<'\u0008\u001B\u0006*\u001AW\u001F@(6'\rW\u000EF(>b\u001D\u0012YL67#\u000B\u0012\u001D\u0001\u000E1'\u0013\u001BY\u001Edbn\u0018\u0005\u0016X<\u00076'\u0019\u0016\u000CC0\u00081'\u0013\u001BY\u001Edb\r1'\u0013\u001BY\u001Fd`n\u0018\u0005\u0016X\u00081'\u0013\u001BY\u001Ddc\u0010\u0011*\u0010\u0018\nJd3b\u000F\u0005\u0016E!16\u0006\u0011#\u0011\u0014\u001CC\u001A\u001C-_\u0007\u000B@.7!\u000BW\u0010Ad&*\u0016\u0004YI+>&\u001A\u0005W\u000C\u0006*\u001AW\t]+8'\u001C\u0003Y\u000C\t\u001F$\u0010\u000B@3\u000F\u0019\",$\u00121'\u0013\u001BY\u001Fd`bKWH\u0003# -\u0008\u000F\u0004\t\u001F$*\u00121'\u0013\u001BY\u001FdcbKWH\u0003# -\u0008\u000F\u0012\u0006*\u001AW\u001F@(6'\rW\u001CW-!6\u000CY\u0001r\u000E1'\u0013\u001BY\u001Edbn\u0018\u0005\u0016X<\u00047&\u0016\u0003\u0006\u0011'\u0011\u0003\u001C]\u0005;!\u0010\u0019\n\u0019\u0011*\u0010\u0018\nJd&*\u001AW\t]+8'\u001C\u0003YI+>&\u001A\u0005\u0008;,\u000C\u0012\r\\db\u0006\u0016+\u001E\u001B\u0016H\u0005\u00170\r\u0018\u000B\u00064-\u0013\u0013\u001C]\u000C\u001D2\u001A\u0019Y_6=(\u001A\u0014\r\u0013\u001C#\u0012\u0012Y@\"r6\u0017\u0012Y_6=(\u001A\u0014\r!\u0006*\u001AW\u001DJ\"37\u0013\u0003YI+>&\u001A\u0005Y@\"r6\u0017\u0012Y_6=(\u001A\u0014\r\u000E1'\u0013\u001BY\u001Ddbn\u0018\u0005\u0016X<\u001A\u0011*\u0010\u0018\nJd=0_\u0014\u000BJ%&'_\u0016Y_6=(\u001A\u0014\r\u000C1'\u0013\u001BY\u001FdbbNWK\u00064-\u0013\u0013\u001C]\u000C\t\u001F$\u0010\u000B@3\u000F\u0019\",$\u000E1'\u0013\u001BY\u001Ddbn\u0018\u0005\u0016X<\u0005\u0001-\n\u0003\u0011\u000B\u001E+\u001C\u0012\u0017L!hbZ\u0004\u001A\u0011*\u0010\u0018\nJd=0_\u0014\u000BJ%&'_\u0016Y_6=(\u001A\u0014\r%\u0006*\u001AW\t]+8'\u001C\u0003YI->'_\u0014\u0016Z(6b\u0011\u0018\r\u000F&7b\u0010\u0007\u001CA!6l\u00081'\u0013\u001BY\u001Cdb\u0005xl\u0007\u001A\u0015\n\u001C-_\u001B\u0010L!<!\u001A\u0008r'\u0007\u001E\n[7|\u0005\u00016\u001E\u0005\r!\u0006*\u001AW\u001DJ\"37\u0013\u0003YI+>&\u001A\u0005Y@\"r6\u0017\u0012Y_6=(\u001A\u0014\r\u0018\u0006*\u001AW\u001F@(6'\rW\u0010\\d<-\u000BW\u001CB4&;E\u00081'\u0013\u001BY\u001Fdb\u0005;!\u0010\u0019\n\u0008;,\u000C\u0012\r\\db\n4-\u0013\u0013\u001C]\u001B<'\u0008";
            dataLength = data.length();
            partLength = 2;
            pos = -1;
            key = 45;
            lastBlock = true;
        }
        strings = decoded;
        iconPath = strings[117];
        fontName = strings[55];
    }

}
