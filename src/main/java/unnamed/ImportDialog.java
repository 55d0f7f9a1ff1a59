package unnamed;

import annotations.NotNull;
import annotations.Nullable2;

import geometry.Transform;
import geometry.Vector3;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javafx.stage.FileChooser;

import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

public class ImportDialog extends FileChooserDialog implements KeyHandler {

	public static final UnitOption DEFAULT_UNIT;

	public static void show(LauncherWindow frame, App controller, AppContext selectionContext) {
		ImportDialog dialog = new ImportDialog(frame, controller, selectionContext);
		dialog.resetAndShow(true, true);
	}

	private static final long serialVersionUID = 1L;
	
	private static final boolean FLAG_DISABLED = false;
	private static final boolean FLAG_ENABLED = true;

	private static boolean ALLOW_NON_DEFAULT_ENCODING = true;

	public @Nullable2 ProgressDialog progressDialog = null;

	@Nullable2
	ImportTask importTask = null;

	private JButton importButton, browseButton;
	private JTextField pathField;
	private JLabel statusLabel;
	private JCheckBox keepOriginalsCheckBox, overwriteCheckBox, validateCheckBox;
	private @Nullable2 JCheckBox autoDetectCheckBox;
	private JComboBox<LengthUnit> formatComboBox;
	private JComboBox<Option> unitComboBox;
	private JCheckBox recursiveCheckBox;
	private AppContext fileSelectionContext;
	private App dialogController;

	private JPanel pathPanel = null;
	private JPanel optionsPanel = null;

	private static Application applicationInstance;
	ActionListener cancelAction = e -> dispose();

	private Vector3 offsetA;
	private Vector3 offsetB;

	protected static @Nullable2 File lastSelectedFile;

	protected static @Nullable2 FileChooser.ExtensionFilter lastExtensionFilter;

	private List<ImportDocument> importedEntries;

	private static final String[] STRINGS;

	// decodes the class's string table
	static {
		String[] decoded = new String[77];
		int count = 0;
		String data = "5c\u001B\u0007Sg\r_\u000C\u0013\u0003Qs\u0007AVN\u001BSz\u0003_\u0001\u0013\u000BLe\r_\u000B\u000E\r[{\u000E\rI\u001D^\u0012p\u0010B\u000FE\u0018\r[{\u000E\rH\u001D^\u0012v\u000ED\u001FS\u0016\u001Ec\u0010L\u0011Q\u0007Pp\t(W{\u0007\r\rS\u0007J\u00085cL?v%f3\u0011\u0007Sg\r_\u000C\u0013\u0003Qs\u0007AV[\u0007Rr\r\u0007]x\u000C^W\\\u001EN9\u0012C\u001F\u000C#Qs\u0007AXT\u0003Nx\u0010Y\u000E\r[{\u000E\rH\u001D_\u0012p\u0010B\u000FE\u000E\r[{\u000E\rI\u001D^\u0012p\u0010B\u000FE\u0017\u0007Sg\r_\u000C\u0013\u0003Qs\u0007AVH\u0000Wc-]\u000CT\u0001P\u0001U\u00025c\u000C'Sg\r_\u000CT\u0000Y9L\u0003\u000F\u0007Pd\u0007Y\u000B\u001D^\u0012`\u0010L\u0008\u001D\\\u00025c\u000E\r[{\u000E\rK\u001D^\u0012p\u0010B\u000FE\u0015\r[{\u000E\rH\u001D]\u0012v\u000ED\u001FS\u0016\u001Ee\u000BJ\u0010I\u0019\u0007Sg\r_\u000C\u0013\u0003Qs\u0007AVN\u001BSz\u0003_\u0001\u0013\u0003_y\u001B\u0018\u0007Sg\r_\u000C\u0013\u0003Qs\u0007AV_\u001BJc\rCVP\u000FPn\u0017\u0007Sg\r_\u000C\u0013\u0003Qs\u0007AV\\\u001BJx&H\u000CX\rJ\u0018\r[{\u000E\rJ\u001D^\u0012v\u000ED\u001FS\u0016\u001Ec\u0010L\u0011Q\u0007Pp\u0005\u0007]x\u000C^\u0011 Qc\nD\u0016ZNJxBD\u0015M\u0001Lc\u0012\u0007Sg\r_\u000C\u0013\u0003Qs\u0007AVM\u0002_t\u0007\u0004\u0001Nr\u000C\u00105cL\u0005_\u0017J3eJ9J\nR\u0019c\u0001d\u0002\u0001U\u0008\r[{\u000E\rJ\u001D^\u00065Ye\rZ%\u0016\u0007Sg\r_\u000C\u0013\u0003Qs\u0007AVR\u0018[e\u0015_\u0011I\u000B\u00045cL?\u0002T\u001E\u0019\u0007Sg\r_\u000C\u0013\u0003Qs\u0007AVN\u001BSz\u0003_\u0001\u0013\u0008W{\u0007\u0017\u0007Sg\r_\u000C\u0013\u0003Qs\u0007AVQ\u000BPp\u0016E-S\u0007J\u0006\r_y\u0001H\u0014";
		int dataLength = data.length();
		int chunkLength = 2;
		int position = -1;
		int key = 72;
		boolean secondPart = false;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 38;
						break;
					case 1:
						mask = 118;
						break;
					case 2:
						mask = 95;
						break;
					case 3:
						mask = 42;
						break;
					case 4:
						mask = 101;
						break;
					case 5:
						mask = 48;
						break;
					default:
						mask = 117;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			if (secondPart) {
				break;
			}
			// the second block uses another key
			data = "\"vB(z)\u0006\u0002vB(z)\u000E\u0002vB(z)8/~F&a1k\u000E(~^+(m8{7U5g*`\u0005\"x]){\u0008\rt@*i)\"k\u0011\"vB(z)6&tV\"dsp.wB\u0008\"uA\"|.8s\u0013\"vB(z)6&tV\"ds{*uQ\"d\u0006(z\\$m1\u0013\"vB(z)6&tV\"ds\u007F9tG7{\u001B\"vB(z)6&tV\"dsm%rF\u0008x)q$u\u001C3a-\r\u0008z\\)g)8(sW$c}\u0005\"x]){\u0013\"vB(z)6&tV\"dsz>oF(f\u001A\"vB(z)6&tV\"dsk>v_&z$6?rF+m\u000E\u0002vB(z)88oS5|8|\u0012\"vB(z)6&tV\"ds~\"wW4\u0006?zUgg6\u000E(~^+(m8y7U5g*` n\u007F\u0012(j7}(oAg\u007F4l#;S3|/q)nF\"{}q%;\u00174\u0018\"vB(z)6&tV\"dsk>v_&z$6$uW\u0001A\u0014\"vB(z)6&tV\"dsk>v_&z$\n\u0010Fi z2o\u0016@o\u0004\u0010Fi\u001A\u0010\u0002vB(z)8(z\\$m1t.\u007F\u0003'tU\u0006nh\u0008g-.\u0015\"vB(z)6&tV\"dss.~B\u0006p8k\u0017\"vB(z)6&tV\"dsz>oF(fsw%~\u001B\"vB(z)6&tV\"dsy>o]\u0003m)}(o\u001C3a-\n\u0019~S#a3\u007Fe5\u001C\n?zUgk<v(~^\u0015\"vB(z)6&tV\"dsh9tU5m.k\u0012\"vB(z)6&tV\"dsl\"o^\"\u0001A\u0008(~^+(m8{\u0013\"vB(z)6&tV\"dsk?zF2{";
			dataLength = data.length();
			chunkLength = 6;
			position = -1;
			key = 109;
			secondPart = true;
		}
		STRINGS = decoded;
		DEFAULT_UNIT = new UnitOption(null, null, UnitKind.USER_DEFINED, STRINGS[4], null);
	}

	public ImportDialog(Window parent, App controller, AppContext context) {
		super(parent, controller);

		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setResizable(true);

		Image windowIcon = Toolkit.getDefaultToolkit().getImage(ResourceLocator.findBaseResource(STRINGS[7]));
		setIconImage(windowIcon);

		setTitle(Messages.get(STRINGS[73]));

		this.fileSelectionContext = context;
		this.dialogController = controller;
		offsetA = new Vector3(0.0, 0.0, 0.0);
		offsetB = new Vector3(0.0, 0.0, 0.0);

		JRootPane rootPane = this.rootPane;
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		rootPane.registerKeyboardAction(cancelAction, escapeKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

		MigLayout layout = new MigLayout(STRINGS[45], STRINGS[31], STRINGS[5]);
		getContentPane().setLayout(layout);

		buildUi();

		KeyDispatcher.current().ifPresent(d -> d.addFilter(this));
	}

	/**
	 * Builds and initializes the import dialog's UI components.
	 *
	 * <p>Called from the constructor and again each time the dialog is shown.</p>
	 */
	public void buildUi() {
		buildPathPanel();
		buildFormatPanel();
		buildOptionsPanel();
		buildButtonPanel();
		
		pack();
	}

	protected Set<ModelType> detectFormats() {
		Flags.registries();
		Set<ModelType> types = new HashSet<>();
		for (File file : getFiles()) {
			for (ModelType type : ModelType.values()) {
				if (type.matches(new FileExtension(file))) {
					types.add(type);
				}
			}
		}
		return types;
	}

	/**
	 * Constructs the panel that shows the selected file paths and a button
	 * to choose the files again.
	 */
	private void buildPathPanel() {
		if (statusLabel != null)
			return;

		JPanel buttonHost = new JPanel();
		buttonHost.setBorder(null);
		getContentPane().add(buttonHost, STRINGS[41]);
		buttonHost.setLayout(new MigLayout("", STRINGS[62], STRINGS[16]));
		
		statusLabel = new JLabel();
		buttonHost.add(statusLabel, STRINGS[75]);
		
		pathField = new JTextField();
		
		pathField.addKeyListener(new ImportPathKeyListener(this));
		buttonHost.add(pathField, STRINGS[2]);
		pathField.setEditable(false);
		JButton importPathButton = new JButton();

		importPathButton.addActionListener(actionEvent -> showDialogAt(this, false));
		
		importPathButton.setIcon(IconLoader.loadIconFromParts(STRINGS[42], STRINGS[26], 16));
		importPathButton.setMaximumSize(new Dimension(30, 30));
		importPathButton.setFocusPainted(false);
		buttonHost.add(importPathButton, STRINGS[30]);
		buttonHost.revalidate();
	}

	/**
	 * Sets up the panel for choosing the length unit and the unit option
	 * used for the imported files.
	 */
	private void buildFormatPanel() {
		if (this.pathPanel != null)
			return;

		this.pathPanel = new JPanel();
		getContentPane().add(this.pathPanel, STRINGS[9]);
		this.pathPanel.setLayout(new MigLayout("", STRINGS[27], STRINGS[13]));
		
		JLabel unitLabel = new JLabel(Messages.get(STRINGS[36]));
		this.pathPanel.add(unitLabel, STRINGS[3]);
		
		this.formatComboBox = new JComboBox<>();
		this.formatComboBox.setModel(new DefaultComboBoxModel<>(LengthUnit.values()));
		this.formatComboBox.setSelectedItem(LengthUnit.METRE);
		this.pathPanel.add(this.formatComboBox, STRINGS[10]);
		
		JLabel presetsLabel = new JLabel(Messages2.getMessage(STRINGS[11]));
		this.pathPanel.add(presetsLabel, STRINGS[22]);
		presetsLabel.setToolTipText(Messages2.getMessage(STRINGS[49]));
		
		refreshUnitComboBox(null);
		this.pathPanel.add(this.unitComboBox, STRINGS[17]);
	}

	private void refreshUnitComboBox(Boolean supported) {
		Flags.registries();
		
		Option[] units = { DEFAULT_UNIT };
		
		if (!Boolean.TRUE.equals(supported)) {
			units = new Option[0];
		}
		
		if (this.unitComboBox == null)
		{
			this.unitComboBox = supported == null ? new JComboBox<>() : createUnitComboBoxFor(units);
		} 
		else
		{
			fillUnitComboBox(this.unitComboBox, units);
		}
		
		this.unitComboBox.setSelectedItem(units.length == 0 ? AppContext2.getInstance().getSelectedOption() : units[0]);
	}

	protected boolean isOnlyFormat(ModelType type) {
		Set<ModelType> types = detectFormats();
		return types.size() == 1 && types.contains(type);
	}

	private void openSettingsDialog() {
		
		JFrame frame = Application.current().getFrame();
		Context project = AppContext2.getContext();
		
		TransformDialog settingsDialog = new TransformDialog(frame, null, project, DialogMode.IMPORT);
		
		settingsDialog.setManual(offsetA);
		settingsDialog.setOffset(offsetB);
		settingsDialog.setSourceUnit((Option) unitComboBox.getSelectedItem());
		settingsDialog.setUnitX((LengthUnit) formatComboBox.getSelectedItem());
		
		settingsDialog.setVisible(true);
		
		if(settingsDialog.getDirty() == 2) {
			return;
		}
		
		offsetA = settingsDialog.readManual();
		offsetB = settingsDialog.readOffset();
		unitComboBox.setSelectedItem(settingsDialog.getSourceUnit());
		formatComboBox.setSelectedItem(settingsDialog.getUnitX());
	}

	public Vector3 getOffsetA() {
		return this.offsetA;
	}

	public Vector3 getOffsetB() {
		return this.offsetB;
	}

	public static JComboBox<Option> createDefaultUnitComboBox() {
		return createUnitComboBoxFor(new Option[0]);
	}

	public static JComboBox<Option> createUnitComboBoxFor(Option[] units) {
		JComboBox<Option> comboBox = new JComboBox<>();
		fillUnitComboBox(comboBox, units);
		return comboBox;
	}

	public static Option[] getUnitsOrDefault(Option[] units) {
		Option[] availableUnits = AppContext2.getOptions(true);
		return units == null ? availableUnits : org.apache.commons.lang3.ArrayUtils.addAll(units, availableUnits);
	}

	public static void fillUnitComboBox(JComboBox<Option> comboBox, Option[] units) {
		comboBox.setRenderer(new OptionRenderer());
		comboBox.setModel(new DefaultComboBoxModel<>(getUnitsOrDefault(units)));
	}

	/**
	 * Builds and configures the options panel for the import dialog.
	 *
	 * <p>Creates the check boxes for the import options, replacing the ones
	 * of an earlier build.</p>
	 */
	private void buildOptionsPanel() {
		Flags.registries();
		
		if (this.optionsPanel == null)
		{
			this.optionsPanel = new JPanel();
		}
		else 
		{
			this.optionsPanel.removeAll();
		}

		getContentPane().add(this.optionsPanel, STRINGS[57]);
		this.optionsPanel.setLayout(new MigLayout(STRINGS[15], STRINGS[33], ""));
		
		keepOriginalsCheckBox = new JCheckBox(Messages.get(STRINGS[67]));
		
		this.optionsPanel.add(keepOriginalsCheckBox);
		recursiveCheckBox = new JCheckBox(Messages.get(STRINGS[48]));
		
		recursiveCheckBox.setSelected(true);
		recursiveCheckBox.setEnabled(false);

		this.optionsPanel.add(recursiveCheckBox);
		overwriteCheckBox = new JCheckBox(Messages.get(STRINGS[32]));
		
		this.optionsPanel.add(overwriteCheckBox);
		overwriteCheckBox.setSelected(true);
		overwriteCheckBox.setEnabled(ImportDialog.ALLOW_NON_DEFAULT_ENCODING);
		validateCheckBox = new JCheckBox(Messages.get(STRINGS[25]));
		validateCheckBox.setSelected(true);
		this.optionsPanel.add(validateCheckBox);
		autoDetectCheckBox = new JCheckBox((Icon) null, AppHolder.getInstance().isAutoDetect());
		autoDetectCheckBox.setText(Messages2.getMessage(STRINGS[21]));
		autoDetectCheckBox.setToolTipText(Messages2.getMessage(STRINGS[69]));
		this.optionsPanel.add(autoDetectCheckBox);
	}

	private void buildButtonPanel() {
		if (this.browseButton != null)
			return;

		JPanel buttonHost = new JPanel();
		buttonHost.setBorder(null);
		getContentPane().add(buttonHost, STRINGS[18]);
		buttonHost.setLayout(new MigLayout("", STRINGS[63], STRINGS[0]));
		
		this.browseButton = new JButton(Messages.get(STRINGS[46]));
		this.browseButton.setIcon(IconLoader.loadIconFromParts(STRINGS[51], STRINGS[37], 12));
		buttonHost.add(this.browseButton, STRINGS[71]);
		this.browseButton.addActionListener(actionEvent -> dispose());
		this.browseButton.setActionCommand(STRINGS[47]);
		
		this.importButton = new JButton(Messages.get(STRINGS[52]));
		this.importButton.setIcon(IconLoader.loadIconFromParts(STRINGS[23], STRINGS[29], 16));
		buttonHost.add(this.importButton, STRINGS[56]);
		this.importButton.addActionListener(actionEvent -> runImport());
		this.importButton.setActionCommand(STRINGS[38]);
		getRootPane().setDefaultButton(this.importButton);
	}

	/**
	 * Updates the state of the import button.
	 *
	 * <p>The button is enabled only if the first path in the path field
	 * points to an existing file.</p>
	 */
	final void updateImportButton() {
		boolean enabled = false;
		
		String text = this.pathField.getText().trim();
		String[] allFile = this.pathField.getText().trim().split(";");
		
		if (allFile != null && allFile.length > 0) {
			text = allFile[0];
		}
		
		File file = new File(text);

		if (file.exists()) {
			enabled = true;
		}
		
		this.importButton.setEnabled(enabled);
	}

	public void resetAndShow(boolean show, boolean resetPaths) {
		if (resetPaths) {
			this.pathField.setText("");
		}
		if (show) {
			showDialogAt(getParent(), true);
		}
	}

	private void showDialogAt(Component parent, boolean assign) {
		
		Project3 project = App2.getInstance().getCurrentProject();
		JFrame frame = this.dialogController.getFrame();
		
		frame.setCursor(Cursor.getDefaultCursor());
		
		if (parent == null) {
			parent = frame;
		}
		lastSelectedFile = FileChooserDialog.resolveFile(lastSelectedFile, this.fileSelectionContext, project);
		
		if (!chooseFiles()) {
			dispose();
		} else {
			buildUi();
			refreshFileList();
			setLocationRelativeTo(parent);
			setVisible(true);
		}
	}

	/**
	 * Refreshes the dialog for the currently chosen files.
	 * 
	 * <p>Fills the path field, enables the options that the files' formats support
	 * and updates the labels and the unit choices.</p>
	 */
	public void refreshFileList() {
		this.recursiveCheckBox.setEnabled(false);
		this.validateCheckBox.setEnabled(false);
		this.keepOriginalsCheckBox.setEnabled(false);
		
		StringBuilder sb = new StringBuilder();
		Flags.registries();
		
		boolean durationSupported = true;
		boolean overwriteVisible = true;
		boolean keepOriginalsEnabled = true;
		boolean unitsSupported = true;
		
		for (File file : getFiles()) {
			FileExtension ext = new FileExtension(file);
			
			if ((Object) ModelType.findFormat(ext) instanceof ExportFormat fileType) {
				keepOriginalsEnabled = fileType.supportsKeepOriginals();
				
				if (unitsSupported) {
					unitsSupported = fileType.supportsUnits(file);
				}
				durationSupported = fileType.supportsDuration();
				overwriteVisible = fileType.supportsOverwrite();
			}
			
			sb.append(file.getPath());
			sb.append(STRINGS[12]);
		}
		this.keepOriginalsCheckBox.setEnabled(keepOriginalsEnabled);
		this.overwriteCheckBox.setVisible(overwriteVisible);
		this.overwriteCheckBox.setEnabled(overwriteVisible);
		this.validateCheckBox.setEnabled(true);
		this.pathField.setText(sb.toString());
		
		refreshUnitComboBox(Boolean.valueOf(unitsSupported));
		
		int fileCount = getFiles().size();
		
		this.statusLabel.setText(Messages.get(fileCount == 1 ? STRINGS[6] : STRINGS[55]));
		this.importButton.setText(String.format(Messages.get(fileCount == 1 ? STRINGS[68] : STRINGS[20]), Integer.valueOf(fileCount)));
		boolean validatePaths = true;
		for (File f : getFiles()) {
			if (!ImportDocument.isSupportedFile(f)) {
				validatePaths = false;
				break;
			}
		}
		this.validateCheckBox.setEnabled(validatePaths);
		this.validateCheckBox.setSelected(true);
		ChangeBinder.setEnabledDeep(this.pathPanel, durationSupported);
		
		if (this.autoDetectCheckBox != null) {
			this.autoDetectCheckBox.setSelected(AppHolder.getInstance().isAutoDetect());
		}
		
		this.importButton.requestFocus();
		this.importButton.setEnabled(true);
	}

	private boolean validatePaths() {
		Flags.registries();
		int valid = 0;
		for (String path : this.pathField.getText().trim().split(";")) {
			path = path.trim();
			if (ReportExport.isSupportedUnit(new FileExtension(path))) {
				try {
					if (FileValidator.isValid(path)) {
						valid++;
					}
				} catch (IOException e) {
					Log.logger.error(new StringBuilder(STRINGS[50]).append(path).append(STRINGS[34]).append(e.getMessage()).toString());
				}
			}
		}
		return valid > 0;
	}

	/**
	 * Hides the progress dialog, logs the event and shows the import summary.
	 */
	public void onImportCancelled() {
		this.progressDialog.setVisible(false);
		Log.logger.info(STRINGS[64]);
		showImportSummary();
	}

	/**
	 * Imports the files listed in the path field.
	 *
	 * <p>Creates an entry for each path and runs them in an import task
	 * while a progress dialog is shown.</p>
	 */
	private void runImport() {
		AppHolder.getInstance().setAutoDetect(this.autoDetectCheckBox.isSelected());
		
		this.dialogController.registerDialog(this);
		Thread.yield();
		this.importButton.setEnabled(false);
		this.browseButton.setEnabled(false);

		SwingUtilities.invokeLater(() -> this.importButton.setText(STRINGS[14]));
		
		Thread.yield();
		
		String[] paths = this.pathField.getText().trim().split(";");
		Project3 proj = App2.getInstance().getCurrentProject();
		DataStore store = proj.getStore();
		
		BodyItem entry = store.getItem(EntryLocation.ImportedFiles);
		BodyItem defaultOptions = store.getDefault();
		Flags.registries();
		
		// entries listed in the summary after the import
		this.importedEntries = new ArrayList<>();
		int count = paths.length;
		
		progressDialog = new ProgressDialog(this, Dialog.ModalityType.APPLICATION_MODAL,
				Messages2.getMessage(STRINGS[72], Integer.valueOf(count)), true, true, STRINGS[70]);
		
		int importedLines = 0;
		
		BiConsumer<Float, String> progressConsumer = (fileSize, message) -> {
			if (progressDialog == null) {
				return;
			}
			this.progressDialog.setProgress(fileSize / 100);
			this.progressDialog.setMessage(message);
		};
		importTask = new ImportTask(null, this.progressDialog, progressConsumer, this::onImportCancelled);
		
		Reporter reporter = (Reporter) ActionRecorder.create(STRINGS[39], STRINGS[54], Float.valueOf(0));
		
		this.importTask.setReporter(reporter);
		List<ImportDocument> results = this.importTask.getResults();
		boolean isValidated = !this.validateCheckBox.isSelected();
		
		EntryData options = isValidated ? defaultOptions.getEntryData() : entry.getEntryData();
		
		for (String path : paths) {
			path = path.trim();
			importedLines++;
			ImportDocument mProgress = importFile(proj, this.importedEntries, isValidated, options, path);
			results.add(mProgress);
		}
		
		dispose();
		if (this.importedEntries.isEmpty() && results.isEmpty()) {
			Log.logger.error(STRINGS[24]);
			return;
		}
		
		if (!this.importTask.getResults().isEmpty()) {
			reporter.setStatus(Messages2.getMessage(STRINGS[76], Integer.valueOf(this.importTask.getResults().size())));
			this.importTask.execute();
			this.progressDialog.setVisible(true);
		}
	}

	/**
	 * Creates the import entry for one path, configured from the dialog's options.
	 * 
	 * @param project The project the file is imported into
	 * @param entries The list that collects entries which are listed in the summary
	 * @param validatePaths Flag passed on to the entry's settings
	 * @param entity The entry data used for the import
	 * @param path The path to the file to import
	 * @return A ImportDocument object representing the file to import
	 */
	public ImportDocument importFile(Project3 project, List<ImportDocument> entries, boolean validatePaths, EntryData entity, String path) {

		String name = new File(path).getName();
		ImportDocument target = new ImportDocument(this.dialogController, new File(path));
		
		target.setInteractive(validatePaths);
		target.setShowWarnings(false);
		target.setFlipAxes(false, false, false);
		target.setCenter(false);
		target.setMerge(true);
		target.setSmooth(true);
		target.setTriangulate(!validatePaths);
		target.setVerbose(true);
		target.setTarget(entity);
		target.setNormalize(false);
		target.setUseCache(false);
		target.setOverwrite(this.overwriteCheckBox.isSelected());
		
		ExportFormat model = (ExportFormat) target.getFormat();
		
		getProgressReporter().log(new StringBuilder(STRINGS[43]).append(model.getName()).toString());
		
		if (model instanceof ModelType) {
			handleFormatEntry(entries, name, target, (ModelType) model);
		}
		
		double unitFactor = getSelectedUnitFactor();
		Transform transform = TransformResolver.resolve(model, target.getFile().toPath(), (Option) unitComboBox.getSelectedItem(),
				unitFactor, project);
		
		if (ReportExport.isSupportedType(model) == this.keepOriginalsCheckBox.isSelected()) {
			transform = MatrixAngles.combine(new Transform[] { transform, CoordinateConverter.TRANSFORM });
		}
		
		target.setTransform(transform);
		return target;
	}

	public @Nullable2 Reporter getProgressReporter() {
		return this.importTask == null ? null : this.importTask.getReporter();
	}

	private void handleFormatEntry(List<ImportDocument> results, String name, ImportDocument model, ModelType type) {
		Flags.registries();
		switch (type) {
			case OBJ -> {
				if (this.overwriteCheckBox.isSelected() && ALLOW_NON_DEFAULT_ENCODING) {
					model.setOverwrite(true);
					return;
				}
			}
			case MSZ -> {
				updateEncodingFlag(model);
				return;
			}
			case RVM -> {
				showFileDetails(name, model);
				results.add(model);
				return;
			}
		}
	}

	private void updateEncodingFlag(ImportDocument model) {
		String file = model.getFile().getName();
		ShareItem item = ShareItem.find(model.getFile().toPath(), EntryLocation.ImportedFiles);
		boolean encoding = true;
		String source = item != null ? item.getName() : file.toLowerCase();
		if (source.equalsIgnoreCase(file)) {
			encoding = false;
		}

		model.setCaseSensitive(encoding);
	}

	private void showFileDetails(String string, ImportDocument model)
	{
		Consumer<BodyItem> itemsVisitor = m -> {
			int[] countRef = { 0 };
			m.forEachItem(element -> {
				if((element instanceof ResultSource result) && (result instanceof DisplayLimits)){
					countRef[0]++;
				}
			});

			Log.logger.debug(String.format(STRINGS[58], countRef[0], string, countRef));

			String title = String.format(STRINGS[66], STRINGS[8], STRINGS[65]);
			DetailsDialog dialog = new DetailsDialog(this, STRINGS[40], title, model.getLog().toText());
			dialog.setVisible(true);
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			dialog.setLocation(
					screenSize.width/2 - dialog.getSize().width/2,
					screenSize.height/2 - dialog.getSize().height/2);
		};
		model.setExportCallback(m -> SwingUtilities.invokeLater(() -> itemsVisitor.accept(m)));
	}

	private void showImportSummary() {
		Flags.registries();
		int count = this.importedEntries.size();
		
		if (count <= 0)
			return;
			
		String details = "";
		int sessionCount = 0;
		int fileCount = 0;
		int lineCount = 0;
		
		for (ImportDocument m : this.importedEntries) {
			sessionCount += m.getAddedCount();
			fileCount += m.getSkippedCount();
			details = new StringBuilder(String.valueOf(details)).append("\n").append(Messages.get(STRINGS[35])).append(m.getFile().getAbsolutePath()).append(STRINGS[74]).toString();
			details = new StringBuilder(String.valueOf(details)).append(m.getLog().toText()).append(STRINGS[28]).toString();
			details = new StringBuilder(String.valueOf(details)).append(STRINGS[60]).toString();
			List<?> errors = m.getLog().valuesOf(LogLevel.ERROR.getName());
			
			if (!CollectionUtils.isEmpty(errors)) {
				lineCount += errors.size();
			}
		}
		
		Messages2 thirdParam;
		if (count == 1) {
			String fileName = importedEntries.get(0).getFile().getName();
			thirdParam = new Messages2(STRINGS[59], fileName);
		} else {
			thirdParam = new Messages2(STRINGS[19]);
		}
		
		String key = (lineCount > 0) ? STRINGS[1] : STRINGS[61];
		Messages2 message = new Messages2(key, Integer.valueOf(count), thirdParam, Integer.valueOf(sessionCount),
				Integer.valueOf(fileCount), Integer.valueOf(lineCount));
		
		Messages2 title = new Messages2(STRINGS[53]);
		this.dialogController.showMessage(this, title, message, details);
	}

	/**
	 * Returns the conversion factor of the length unit selected in the unit combo box.
	 * 
	 * @return the unit factor as a double value
	 */
	private double getSelectedUnitFactor() {
		return ((LengthUnit) this.formatComboBox.getSelectedItem()).getFactor();
	}

	@Override
	public void dispose() {
		this.dialogController.unregisterDialog(this);
		KeyDispatcher.current().ifPresent(d -> d.removeFilter(this));
		super.dispose();
	}

	@Override
	public boolean acceptKey(KeyEvent e) {
		return true;
	}

	protected boolean acceptsFile(@NotNull AppConstants dialog) {
		Flags.registries();
		for (File f : getFiles()) {
			if (dialog.accepts(f)) {
				return true;
			}
		}
		
		return false;
	}

	@Override
	public List<FileChooser.ExtensionFilter> getExtensionFilters() {
		return ModelType.createFilters(false, false);
	}

	@Override
	public Directory getInitialDirectory() {
		return Directory.OPEN_MULTIPLE;
	}

	@Override
	public File getInitialFile() {
		return lastSelectedFile;
	}

	@Override
	public boolean acceptFile(File file) {
		lastSelectedFile = file;
		return true;
	}

	@Override
	public FileChooser.ExtensionFilter getDefaultFilter() {
		return lastExtensionFilter;
	}

	@Override
	protected boolean acceptFilter(FileChooser.ExtensionFilter extensionFilter) {
		lastExtensionFilter = extensionFilter;
		return true;
	}

	@Override
	protected Messages2 getHelpText() {
		return new Messages2(STRINGS[44]);
	}

}
