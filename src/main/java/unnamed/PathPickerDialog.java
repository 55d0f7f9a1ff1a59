package unnamed;

import annotations.NotNull;
import annotations.Nullable2;

import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class PathPickerDialog extends JDialog implements MouseListener, KeyHandler {

	private static final long serialVersionUID = 1L;

	ActionListener cancelListener = event -> cancel();

	private final App controller;
	private final ResourceLocator dataSource;

	private JLabel iconLabel;
	private JLabel nameLabel;
	private JLabel pathLabel;

	private JRadioButton firstRadio;
	private JRadioButton secondRadio;
	private JRadioButton thirdRadio;

	@NotNull
	private Path selectedPath = AppPaths.EMPTY_PATH;
	
	private boolean accepted = false;

	private FilterField browserPanel = null;
	private JPanel tablePanel = null;

	private final ButtonGroup radioGroup = new ButtonGroup();
	private JTextField pathField;
	
	@Nullable2
	private LibraryEntry preset;
	
	private final AppContext preferences;
	
	@Nullable2
	protected NodeSelectionRenderer table = null;
	
	public PathPickerDialog(@Nullable2 Window window, @NotNull App controller, 
			@NotNull AppContext preferences,  @NotNull ResourceLocator dataSource, @Nullable2 LibraryEntry preset) 
	{
		super(window, Dialog.ModalityType.APPLICATION_MODAL);
		this.dataSource = Objects.requireNonNull(dataSource);
		this.controller = Objects.requireNonNull(controller);
		this.preferences = Objects.requireNonNull(preferences);
		this.preset = preset;
	}

	public PathPickerDialog buildDialog()
	{
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setIconImage(Toolkit.getDefaultToolkit().getImage(
				PathPickerDialog.class.getResource(labels[44])));
		setTitle(Messages.get(labels[31]));
		addWindowListener(new CloseDialogListener(this));

		ProjectLoader loader = controller.getLoader();
		ColumnModel model = buildTreeTable(loader);

		KeyStroke escapeStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		this.rootPane.registerKeyboardAction(cancelListener, escapeStroke, 
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		setBounds(100, 100, 700, 600);
		this.getContentPane().setLayout(new MigLayout(labels[35], labels[60], labels[38]));
		this.getContentPane().add(createPathPanel(), labels[15]);
		this.getContentPane().add(createTablePanel(), labels[25]);

		if (preset != null)
		{
			RowNode row = model.findNodeByContent(loader.findNode(preset.getPath()), null);
			table.selectNode(row);
			refreshInfo();
		}
		return this;
	}

	private JPanel createPathPanel() 
	{
		JPanel panel = new JPanel();
		panel.setLayout(new MigLayout(labels[35], labels[4], labels[52]));
		{
			{
				pathField = new JTextField();
				pathField.setEditable(false);
				panel.add(pathField, labels[59]);
			}
		}

		{
			JButton button = new JButton();
			button.setIcon(IconLoader.loadIconFromParts(labels[43], labels[36], 24));
			button.setMaximumSize(new Dimension(30, 30));
			button.addActionListener(event ->
			{
				Path javaFile = getEnteredPath();
				FileHandle.openPath(javaFile);
			});
			button.setToolTipText(Messages2.getMessage(labels[37]));
			panel.add(button, labels[51]);
		}
		
		return panel;
	}

	private JPanel createTablePanel()
	{
		JPanel panel = new JPanel();
		panel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		panel.setLayout(new MigLayout("", labels[14], labels[6]));
		{
			JPanel pickerPanel = createTreePanel();
			panel.add(pickerPanel, labels[15]);
		}
		{
			setupTable();
			panel.add(tablePanel, labels[40]);
		}
		
		{
			JPanel infoPanel = createInfoPanel();
			panel.add(infoPanel, labels[21]);
		}

		{
			JPanel modePanel = createOptionPanel();
			panel.add(modePanel, labels[32]);
		}
		return panel;
	}

	private JPanel createTreePanel() 
	{
		JPanel panel = new JPanel();
		panel.setLayout(new MigLayout(labels[35], labels[18], labels[7]));
		{
			browserPanel = new FilterField(controller, NodeSelectionRenderer.keyNames);
			browserPanel.addFilterListener(table);
			panel.add(browserPanel, labels[23]);
		}
		return panel;
	}

	private void setupTable() 
	{
		tablePanel = new JPanel();
		tablePanel.setLayout(new MigLayout(labels[9], labels[57], labels[26]));
		JScrollPane pane = new JScrollPane(table);
		table.setHorizontalScrollEnabled(true);
		tablePanel.add(pane, labels[64]);
		table.addMouseListener(new TableMouseListener(this));
	}
	
	private JPanel createInfoPanel()
	{
		JPanel infoPanel = new JPanel();
		infoPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		infoPanel.setLayout(new MigLayout(labels[35], labels[60], labels[30]));
		nameLabel = new JLabel(labels[20]);
		nameLabel.setFont(new Font(labels[49], Font.BOLD, 11));
		infoPanel.add(nameLabel, labels[39]);

		pathLabel = new JLabel(labels[16]);
		pathLabel.setFont(new Font(labels[42], Font.ITALIC, 10));
		infoPanel.add(pathLabel, labels[55]);

		iconLabel = new JLabel(Messages2.getMessage(labels[12]));
		iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
		infoPanel.add(iconLabel, labels[50]);

		JPanel buttonPanel = createButtonPanel();
		infoPanel.add(buttonPanel, labels[3]);
		return infoPanel;
	}

	private JPanel createButtonPanel()
	{
		JPanel panel = new JPanel();
		panel.setLayout(new MigLayout(labels[67], labels[13], labels[10]));
		{
			String message = hasPreset() ? labels[11]
					: labels[1];
			JButton button = new JButton(Messages2.getMessage(message));
			if (hasPreset())
			{
				button.setIcon(IconLoader.loadIconFromParts(labels[62], labels[68], 16));
			}
			panel.add(button, labels[33]);
			button.addActionListener(event -> cancel());
			button.setActionCommand(labels[53]);
		}
		{
			if (hasPreset())
			{
				{
					JButton button = new JButton(
							Messages2.getMessage(labels[45]));
					button.setIcon(IconLoader.loadIconFromParts(
							labels[43], labels[2],
							16));
					panel.add(button, labels[28]);
					button.addActionListener(event -> accept());
					button.setActionCommand(labels[46]);
					{
						getRootPane().setDefaultButton(button);
					}
				}
			}
		}
		return panel;
	}

	private JPanel createOptionPanel() 
	{
		JPanel modePanel = new JPanel();
		modePanel.setLayout(new MigLayout(labels[66], labels[48], labels[70]));
		modePanel.add(new JLabel(Messages.get(labels[63])), labels[5]);
		firstRadio = new JRadioButton(Messages.get(labels[17]));
		firstRadio.addActionListener(event -> updateRowHeight());
		firstRadio.setSelected(true);
		radioGroup.add(firstRadio);
		modePanel.add(firstRadio, labels[69]);

		secondRadio = new JRadioButton(Messages.get(labels[27]));
		secondRadio.addActionListener(event -> updateRowHeight());
		radioGroup.add(secondRadio);
		modePanel.add(secondRadio, labels[19]);

		thirdRadio = new JRadioButton(Messages.get(labels[61]));
		thirdRadio.addActionListener(event -> updateRowHeight());
		radioGroup.add(thirdRadio);
		modePanel.add(thirdRadio, labels[29]);
		return modePanel;
	}

	final boolean hasPreset() {
		if (preset != null) return true;
		else return false;
	}

	public final ProjectNode showModal()
	{		
		try {
			try
			{
				this.accepted = false;
				restoreState();
				updateSelectedPath();
				setLocationRelativeTo(getParent());
				controller.registerDialog(this);
				tablePanel.requestFocus();
				setVisible(true);
			}
			catch (Exception e)
			{
				Log.logger.error(labels[24], e.getMessage());
			}
			if (accepted)
			{
				return getResult();
			}
			return null;
		} catch (Exception e) {
			throw e;
		}
	}

	public boolean isAccepted() {
		return accepted;
	}

	private static final String iconName;
	
	
	public ProjectNode getResult() 
	{
		return table.getSelectedItem();
	}

	@NotNull
	protected Path getEnteredPath()
	{
		final String path = pathField.getText();
		return Paths.get(path);
	}

	private boolean setPathText(@Nullable2 final String path)
	{
		if (path == null) {
			return false;
		}

		pathField.setText(path);
		return true;
	}

	public boolean updateSelectedPath()
	{
		Path path = getEnteredPath();
			
		if (path.equals(selectedPath)) {
			return true;
		}
		else
		{
			File file = path.toFile();
			if (file.exists())
			{
				path = file.toPath();
				return loadPath(path);
			}
		}
		return false;
	}
	

	public boolean loadPath(Path path) 
	{
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		setTreeRoot(path);
		buildTreeTable(controller.getLoader());
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		return true;
	}


	private void restoreState()
	{
		try
		{
			restoreSelection();
			updateRowHeight();
		}
		catch (Exception e1)
		{
			Log.logger.error(labels[65], e1.getMessage());
		}
	}

	private String selectedModeKey()
	{
		String key = labels[22];
		if (firstRadio.isSelected()) key = labels[41];
		if (thirdRadio.isSelected()) key = labels[58];
		return key;
	}

	private void savePreference()
	{
		String key = selectedModeKey();
		preferences.setPickerMode(key);
	}

	private void updateRowHeight() 
	{
		int height = 20;
		if (firstRadio.isSelected())  height = 16;
		if (thirdRadio.isSelected())  height = 26;
		table.setRowHeight(height + (height/2));
	}

	private void restoreSelection() 
	{
		Project3 project = App2.getInstance().getCurrentProject();
		Path path = preferences.getFolderPath(project);
		loadPath(path);

		String mode = preferences.getPickerMode();
		if (mode.equals(labels[8])) {
			firstRadio.setSelected(true);
			return;
		}

		if (mode.equals(labels[34])) {
			thirdRadio.setSelected(true);
			return;
		}

		secondRadio.setSelected(true);
	}

	@Override
	public void dispose() 
	{
		controller.unregisterDialog(this);
		super.dispose(); 
	}

	@Override
	public boolean acceptKey(KeyEvent keyEvent) {
		return true;
	}

	final void accept() 
	{
		this.accepted = true;
		String key = selectedModeKey();
		preferences.setPickerMode(key);
		Project3 project = App2.getInstance().getCurrentProject();
		preferences.save();
		this.dispose();
		browserPanel.reset();
		refreshInfo();
	}

	public void setTreeRoot(Path path)
	{
		final String rootPath = controller.lookup(path);
		setPathText(rootPath);
	}

	private ColumnModel buildTreeTable(ProjectLoader loader) {

		List<String> columnKeyList = Arrays.asList(labels[47]);
		List<String> valueKeyList = Arrays.asList(labels[56]);
		String mode = OptionsDialog2.getCurrentSetting();
		DockInfo model = loader.getModel();
		ColumnModel columnModel = new ColumnModel(model, columnKeyList.toArray(new String[0]));
		columnModel.addTreeModelListener(new ModelListener());

		int rowHeight = 32;
		TreeRenderer treeRenderer;
		{
			List<String> expandedKeys = new ArrayList<>();
			expandedKeys.add(labels[0]);
			treeRenderer = new TreeRenderer(expandedKeys, labels[54], 500, rowHeight);
		}

		if (table == null) {
			table = new NodeSelectionRenderer(columnModel, treeRenderer, rowHeight+5);
			table.setSortable(true);
			table.getColumnModel().getColumn(0).setPreferredWidth(200);
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			table.setRowHeight(rowHeight + 5);
			loader.addListener(table);
			table.setIcons(controller.getIcons());
			table.addMouseListener(this);
			return columnModel;
		} else {
			table.setTreeTableModel(columnModel);
			table.setTreeCellRenderer(treeRenderer);
			table.getColumnModel().getColumn(0).setPreferredWidth(200);
		}

		return columnModel;
	}

	final void cancel() 
	{
		this.accepted = false;
		savePreference();
		Project3 project = App2.getInstance().getCurrentProject();
		preferences.save();
		browserPanel.reset();
		this.dispose();
	}

	private void refreshInfo()
	{
		try {
			Project3 project = App2.getInstance().getCurrentProject();
			Path path = preferences.getFolderPath(project);

			// fall back to the project path
			if (CollectionUtils.isEmpty(selectedPath)) {
				selectedPath = path;
			}
			final ProjectNode node = getResult();
			boolean active = node != null;
			nameLabel.setVisible(active);
			pathLabel.setVisible(active);
			iconLabel.setVisible(active);
			if (active) {
				Path localPath = node.getFullPath();
				String fullPath = path.resolve(localPath).toString();
				nameLabel.setText(node.getLabel());
				pathLabel.setText(localPath.toString());
				pathLabel.setToolTipText(fullPath);
				iconLabel.setText("");
				iconLabel.setIcon(node.getIcon());
				iconLabel.setToolTipText(fullPath);
				accepted = true;
			}
		} catch (Exception e) {
			Log.logger.debug(Log.describe(e));
			accepted = false;
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent event) {
	}

	@Override
	public void mouseReleased(MouseEvent event) {
		this.refreshInfo();
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	
	static private final String[] labels;

	// decodes the string table
	static
	{
		String[] decoded = new String[71];
		int count = 0;
		String encoded = "~J1H#g\n\u000C~B1H'rAmG=P'\u0002a@\u000FmN>Ob0O=\u0007rD0o\u0018v\rUL L5,\tgG>~\u0019]\u0008mN>Ob0O>\u000FUv\tD0o\u0018\"M;O.]4S\u0002Uv\u0005}F3O.\u0008gE!F6sO>\u0002Uv\r~B1H'rAmJ<@'l\u000E~B1H'rA`D\u001BN#g\n\nUL L5]4Sp\u000F\u0011UL L5,\tgG>~\u00192]>\n\u000F\u000FmN>Ob0O>\u0007rD0o\u0018v\u0004^J&K\u000C~B1H'rA}F3O.\u000BUL L5,\tgG>~\u0008mN>Ob2O>\u0004@J?F\u0012mN>Ob1O>\u000Bc\u0003p,OiY=T\u0006cN6J7m\u000FmN>Ob0O>\u0007rD0o\u0018v\u001AMJ<M-tOa[7Mbt\u0007k\u000B\"J!k\n|\u0011rX?\u000EmN>Ob0O?\u0007rD0o\u0018\u000BUL L5,\tgG>~\r~B1H'rAcN6J7m\u0008mN>Ob2O>\u0008mN>Ob3O>\u0011Uv\t~\u0019g\u001Da\\~E+l\u0003Sp\u000F\u000C~B1H'rAzB&O'\u0013mN>Ob0O<\u000B`\u0003s,OiY=T:\u0008mN>Ob1O>\u0005bJ D'\u0008gE!F6sO;\u0006hD>G'r\u0011~B1H'rAa[7M\u0004o\u0003jN \rUv\tD0o\u0018\"M;O.]\u0008mN>Ob0O>";
		int encodedLength = encoded.length();
		int chunkLength = 7;
		int position = -1;
		int mask = 114;
		boolean lastPart = false;
		while (true)
		{
			position++;
			char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do
			{
				int key;
				switch (index % 7) {
				case 0: 
					key = 124; 
					break;
				case 1: 
					key = 89; 
					break;
				case 2: 
					key = 32; 
					break;
				case 3: 
					key = 81; 
					break;
				case 4: 
					key = 48; 
					break;
				case 5: 
					key = 114; 
					break;
				default: 
					key = 29; 
					break;
				}
				chars[index] = (char) (chars[index] ^ (mask ^ key));
				index++;
			}
			while (index < chars.length);

			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < encodedLength)
			{
				chunkLength = encoded.charAt(position);
				continue;
			}
			if (lastPart)
			{
				break;
			}
			// the second part uses another mask and starts with a fixed chunk length
			encoded = "Ps\u0003r_\rr\u0002:Oy\rR%\u0005@{\u000Er\u0013\u0006w\u007F\u000Er\u0010Z\u0005Zu\u0000p\u000C\u0018\u001Cd\nmPT1\\x\u001C1\u001EM\"le\u0002\u007F\u0013Q|Cx\u0008\tC\u007F\u000Cu\u001AO|\\}\u0002\\}\u0005_w\r{\u0013\u0008hK4C$`\tn\u0006w\u007F\u000Er\u0010Z\u0016Ps\u0003r_\rr\u0001:Oy\rR%\u001F6\u000C{\u0011I7A\u0008Ps\u0003r_\u000Cr\u0003\u0002hK\u0006Pw\u0001}\u001AQ\u0005_w\r{\u0013\u0008Ps\u0003r_\rr\u0002\u0008U\u007F\u0003{/\\&[\u000Bhq\u001Dq\u0008\u00114Zz\u0003C\u0005_w\u001Dy\u001A\u000FPs\u0003r_\rr\u0003:Oy\rR%K\u000Bhq\u001Dq\u0008\u00114Zz\u0003C\u000CC\u007F\u000Cu\u001AO|_w\u001Dy\u001A\u0005Zu\u0000p\u000C\u000EC\u007F\u000Cu\u001AO|Ay\u0018M\u0016G7\u000EPs\u0003r_\rr\u0003:Oy\rR%&pw\u0001p\u0010IrAs\u001Cj\u0010O7\u0013b\u0007{_M;P}\nl_N7Gb\u0006p\u0018Nh\u0013m\u0012\u0008Zx\u001C{\u000BNr\u0003\u0008Zx\u001C{\u000BNr\u0003\u0006Pw\u0001}\u001AQ\u0008Ps\u0003r_\u000Cr\u0003\u0002hK";
			encodedLength = encoded.length();
			chunkLength = 14;
			position = -1;
			mask = 79;
			lastPart = true;
		}
		labels = decoded;
		iconName = labels[43];
	}
}
