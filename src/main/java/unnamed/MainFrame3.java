package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

public class MainFrame3 extends JFrame implements DockListener {

	public static int scrollIncrement;
	public static final FileFilter primaryFileFilter;
	public static final FileFilter secondaryFileFilter;
	public static final FileFilter tertiaryFileFilter;
	public static final FileFilter quaternaryFileFilter;
	public static final FileFilter quinaryFileFilter;
	public static final FileFilter senaryFileFilter;
	protected static final String[] defaultColumnNames;
	protected static final String[] fallbackColumnNames;

	Layout contentPanel = null;
	private AppContext5 session = null;
	Checks controller = null;

	JRadioButton alwaysOnTopButton = null;

	private PropertyMap data = new PropertyMap();
	private JScrollPane scrollPane;
	boolean active = false;
	private JTabbedPane tabbedPane;
	private HashMap<String, Integer> tabIndexes = new HashMap<String, Integer>();
	private Outer positionTable;
	private DebugTree routeTable;
	private NodeTreePanel stopTable;
	private TreeTableA sectionTable;
	private TreeTableB stationTable;
	PreviewPanel overviewPanel = null;
	private TreeState clockTimer;
	ToolBarFrame refreshTask;
	private Context stopModel;
	private DebugListTree timetableTable;
	private ResourceTree departureTable;
	private ObjectTreePanel extendedTable;
	JButton statusButton;

	private long refreshIntervalNanos = 16666667;

	private static MainFrame3 instance = null;

	private static final String[] strings;

	static {
		// the string table is unpacked from two blocks; every chunk after the first is prefixed by its length
		String[] decoded = new String[204];
		int count = 0;
		String[] packedBlocks = { "", "" };
		char[] firstChunkLengths = { '\n', '\u0006' };
		int[] blockKeys = { 32, 9 };
		int[] mask = { 73, 42, 94, 110, 126, 52, 114 };
		for (int block = 0; block < packedBlocks.length; block++) {
			String packed = packedBlocks[block];
			int length = packed.length();
			char chunkLength = firstChunkLengths[block];
			int position = -1;
			while (true) {
				position++;
				char[] chars = packed.substring(position, position + chunkLength).toCharArray();
				int index = 0;
				do {
					chars[index] = (char) (chars[index] ^ (blockKeys[block] ^ mask[index % 7]));
					index++;
				} while (index < chars.length);
				decoded[count++] = new String(chars).intern();
				position += chunkLength;
				if (position >= length) {
					break;
				}
				chunkLength = packed.charAt(position);
			}
		}
		strings = decoded;
		scrollIncrement = 30;
		primaryFileFilter = new FileNameExtensionFilter(strings[177], strings[16]);
		secondaryFileFilter = new FileNameExtensionFilter(strings[18], strings[83], strings[92]);
		tertiaryFileFilter = new FileNameExtensionFilter(strings[156], strings[95]);
		quaternaryFileFilter = new FileNameExtensionFilter(strings[28], strings[198]);
		quinaryFileFilter = new FileNameExtensionFilter(strings[152], strings[4]);
		senaryFileFilter = new FileNameExtensionFilter(strings[133], strings[83]);
		defaultColumnNames = new String[] { strings[6], strings[79], };
		fallbackColumnNames = new String[] { strings[104], };
	}

	public Layout getContentPanel() {
		return contentPanel;
	}

	public AppContext5 getSession() {
		return session;
	}

	public Checks getController() {
		return controller;
	}

	public PropertyMap getData() {
		return data;
	}

	public JScrollPane getScrollPane() {
		return scrollPane;
	}

	public HashMap<String, Integer> getTabIndexes() {
		return tabIndexes;
	}

	public Outer getPositionTable() {
		return positionTable;
	}

	public DebugTree getRouteTable() {
		return routeTable;
	}

	public NodeTreePanel getStopTable() {
		return stopTable;
	}

	public TreeTableA getSectionTable() {
		return sectionTable;
	}

	public TreeTableB getStationTable() {
		return stationTable;
	}

	public PreviewPanel getOverviewPanel() {
		return overviewPanel;
	}

	public TreeState getClockTimer() {
		return clockTimer;
	}

	public DebugListTree getTimetableTable() {
		return timetableTable;
	}

	public ResourceTree getDepartureTable() {
		return departureTable;
	}

	public ObjectTreePanel getExtendedTable() {
		return extendedTable;
	}

	public JTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	public boolean isActiveMode() {
		return active;
	}

	public void setRefreshRate(float rate) {
		float frequency = CollectionUtils.clamp(rate, 0.1f, 60.0f);
		refreshIntervalNanos = (long) (1.0f / frequency * 1000000000.0f);
	}

	public String getLastSegment(String path) {
		String[] segments = ((String)data.getValue(path)).replace("", "").split(strings[106]);
		String lastSegment = segments[segments.length - 1];
		return lastSegment;
	}

	public String getParentPath(String path) {
		String parentDir = "";
		parentDir = ((String)data.getValue(path)).replace("", "");
		String[] segments = parentDir.split(strings[40]);
		parentDir = segments[0];
		int i=1;
		while (i < segments.length - 1) {
			parentDir += "" + segments[i];
			i++;
		}
		return parentDir + "";
	}

	public static MainFrame3 getInstance() {
		return instance;
	}

	@SuppressWarnings("serial")
	public MainFrame3(AppContext5 appContext, PropertyMap options) {
		synchronized (MainFrame3.class) {
			if (instance != null) {
				throw new IllegalStateException(strings[90]);
			}
			instance = this;
		}
		this.data = options;
		this.session = appContext;
		controller = new Checks(this.session);
		this.session.attachController(controller);
		AppContext6.getInstance().attachController(controller);
		controller.addDockListener((DockListener) this);
		setBounds(0, 0, 1000, 1000);
		setTitle(strings[159]);
		URL resource = DialogIcons.getResource(strings[187]);
		setIconImage(Toolkit.getDefaultToolkit().getImage(resource));
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setRefreshRate(30);
		PropertySet firstPropertySet = controller.getPropertySet();
		Data firstPropertyTree = firstPropertySet.toTree();
		String[] firstValues = SettingsStore.getFirstValues();
		boolean firstEnabled = SettingsStore.isFirstEnabled();
		int firstFrequency = SettingsStore.getFirstSize();
		SettingsStore.getFirstName();
		PropertyMap firstMinimums = ColumnSpecs.minimumsFor(firstValues);
		PropertyMap firstMaximums = ColumnSpecs.maximumsFor(firstValues);
		ArrayList firstItemLimit = SettingsStore.getFirstEntries();
		PropertyMap firstSmoothingFactors = SettingsStore.getFirstConfig();
		Context firstContext = new Context(firstPropertyTree, firstValues);
		firstContext.addTreeModelListener(new ModelListener());
		ResourceTable first = new ResourceTable(firstPropertySet, firstContext, firstValues, SettingsStore.config, firstEnabled, firstFrequency, firstMinimums, firstMaximums, firstItemLimit, firstSmoothingFactors);
		int firstIndex = first.getNameIndex();
		if (firstIndex != -1) {
			ColumnCellRenderer firstRenderer = new ColumnCellRenderer(first);
			try {
				first.getColumnModel().getColumn(firstIndex).setCellRenderer(firstRenderer);
			}
			catch(Exception exception) {
				Log.LOGGER.debug(Log.stackTrace(exception));
			}
		}
		controller.register(first);
		first.setExpandedIcon(LineRenderer.scaledIcon(DialogIcons.getResource((String)session.getIconPaths().getValue(strings[170])), 20));
		first.setCollapsedIcon(LineRenderer.scaledIcon(DialogIcons.getResource((String)session.getIconPaths().getValue(strings[103])), 20));
		first.setAutoCreateRowSorter(true);
		String[] firstColumnNames = defaultColumnNames;
		String firstColumnsDef = (String) SettingsStore.config.getValue(strings[97]);
		if (firstColumnsDef != null) {
			firstColumnNames = firstColumnsDef.split("");
		}
		ColumnTable firstCC = new ColumnTable(session, firstColumnNames);
		firstCC.attach(first);
		JPanel firstTab = new JPanel(new BorderLayout());
		firstTab.add(firstCC, strings[125]);
		firstTab.add(new JScrollPane(first), strings[57]);
		ListController node = controller.getListController();
		Data secondPropertyTree = node.toTree();
		String[] secondValues = SettingsStore.getSecondValues();
		boolean secondEnabled = SettingsStore.isSecondEnabled();
		int secondSize = SettingsStore.getSecondSize();
		SettingsStore.getSecondName();
		PropertyMap secondMinimums = ColumnSpecs.minimumsFor(secondValues);
		PropertyMap secondMaximums = ColumnSpecs.maximumsFor(secondValues);
		ArrayList secondEntries = SettingsStore.getSecondEntries();
		PropertyMap secondConfig = SettingsStore.getFirstConfig();
		stopModel = new Context(secondPropertyTree, secondValues);
		firstContext.addTreeModelListener(new ModelListener());
		stopTable = new NodeTreePanel(node, stopModel, secondValues, SettingsStore.config, secondEnabled, secondSize, secondMinimums, secondMaximums, null, null);
		int secondIndex = stopTable.getMatchIndex();
		if (secondIndex != -1) {
			ColumnCellRenderer secondRenderer = new ColumnCellRenderer(stopTable);
			try {
				stopTable.getColumnModel().getColumn(secondIndex).setCellRenderer(secondRenderer);
			}
			catch(Exception exception) {
				Log.LOGGER.debug(Log.stackTrace(exception));
			}
		}
		controller.register(stopTable);
		stopTable.setExpandedIcon(LineRenderer.scaledIcon(DialogIcons.getResource((String)session.getIconPaths().getValue(strings[167])), 20));
		stopTable.setCollapsedIcon(LineRenderer.scaledIcon(DialogIcons.getResource((String)session.getIconPaths().getValue(strings[51])), 20));
		stopTable.setAutoCreateRowSorter(true);
		String[] secondColumnNames = fallbackColumnNames;
		String secondColumnsDef = (String) SettingsStore.config.getValue(strings[78]);
		if (secondColumnsDef != null) {
			secondColumnNames = secondColumnsDef.split("");
		}
		ColumnTable secondCC = new ColumnTable(session, secondColumnNames);
		secondCC.attach(stopTable);
		JPanel secondTab = new JPanel(new BorderLayout());
		secondTab.add(secondCC, strings[125]);
		secondTab.add(new JScrollPane(stopTable), strings[57]);
		TableSet heightTable = controller.getTableSet();
		Data thirdPropertyTree = heightTable.toTree();
		String[] thirdValues = SettingsStore.getThirdValues();
		boolean thirdEnabled = SettingsStore.isThirdEnabled();
		int thirdSize = SettingsStore.getThirdSize();
		SettingsStore.getThirdName();
		PropertyMap thirdMinimums = ColumnSpecs.minimumsFor(thirdValues);
		PropertyMap thirdMaximums = ColumnSpecs.maximumsFor(thirdValues);
		ArrayList thirdEntries = SettingsStore.getSecondEntries();
		PropertyMap thirdConfig = SettingsStore.getFirstConfig();
		stopModel = new Context(thirdPropertyTree, thirdValues);
		firstContext.addTreeModelListener(new ModelListener());
		routeTable = new DebugTree(heightTable, stopModel, thirdValues, SettingsStore.config, thirdEnabled, thirdSize, thirdMinimums, thirdMaximums, null, null);
		int thirdIndex = routeTable.getTargetIndex();
		if (thirdIndex != -1) {
			ColumnCellRenderer thirdRenderer = new ColumnCellRenderer(routeTable);
			try {
				routeTable.getColumnModel().getColumn(thirdIndex).setCellRenderer(thirdRenderer);
			}
			catch(Exception exception) {
				Log.LOGGER.debug(Log.stackTrace(exception));
			}
		}
		controller.register(routeTable);
		routeTable.setExpandedIcon(LineRenderer.scaledIcon(DialogIcons.getResource((String)session.getIconPaths().getValue(strings[167])), 20));
		routeTable.setCollapsedIcon(LineRenderer.scaledIcon(DialogIcons.getResource((String)session.getIconPaths().getValue(strings[51])), 20));
		routeTable.setAutoCreateRowSorter(true);
		String[] thirdColumnNames = fallbackColumnNames;
		String thirdColumnsDef = (String) SettingsStore.config.getValue(strings[113]);
		if (thirdColumnsDef != null) {
			thirdColumnNames = thirdColumnsDef.split("");
		}
		ColumnTable thirdCC = new ColumnTable(session, thirdColumnNames);
		thirdCC.attach(routeTable);
		JPanel thirdTab = new JPanel(new BorderLayout());
		thirdTab.add(thirdCC, strings[125]);
		thirdTab.add(new JScrollPane(routeTable), strings[57]);
		ItemSetA fourthPropertySet = controller.getItemSetA();
		controller.register(fourthPropertySet);
		Data fourthPropertyTree = fourthPropertySet.toTree();
		String[] fourthValues = SettingsStore.getFourthValues();
		boolean fourthEnabled = SettingsStore.isFourthEnabled();
		int fourthSize = SettingsStore.getFourthSize();
		SettingsStore.getFourthName();
		PropertyMap fourthMinimums = ColumnSpecs.minimumsFor(fourthValues);
		PropertyMap fourthMaximums = ColumnSpecs.maximumsFor(fourthValues);
		ArrayList fourthEntries = SettingsStore.getFourthEntries();
		PropertyMap fourthConfig = SettingsStore.getFirstConfig();
		Context thirdContext = new Context(fourthPropertyTree, fourthValues);
		firstContext.addTreeModelListener(new ModelListener());
		positionTable = new Outer(fourthPropertySet, thirdContext, fourthValues, SettingsStore.config, fourthEnabled, fourthSize, fourthMinimums, fourthMaximums, fourthEntries, null);
		int fourthIndex = positionTable.getRendererColumn();
		if (fourthIndex != -1) {
			ColumnCellRenderer fourthRenderer = new ColumnCellRenderer(positionTable);
			try {
				positionTable.getColumnModel().getColumn(fourthIndex).setCellRenderer(fourthRenderer);
			}
			catch(Exception exception) {
				Log.LOGGER.debug(Log.stackTrace(exception));
			}
		}
		fourthPropertySet.setTable(positionTable);
		positionTable.setExpandedIcon(LineRenderer.scaledIcon(DialogIcons.getResource((String)session.getIconPaths().getValue(strings[167])), 20));
		positionTable.setCollapsedIcon(LineRenderer.scaledIcon(DialogIcons.getResource((String)session.getIconPaths().getValue(strings[51])), 20));
		positionTable.setAutoCreateRowSorter(true);
		String[] fourthColumnNames = fallbackColumnNames;
		String fourthColumnsDef = (String) SettingsStore.config.getValue(strings[60]);
		if (fourthColumnsDef != null) {
			fourthColumnNames = fourthColumnsDef.split("");
		}
		ColumnTable fourthCC = new ColumnTable(session, fourthColumnNames);
		fourthCC.attach(positionTable);
		JPanel fourthTab = new JPanel(new BorderLayout());
		fourthTab.add(fourthCC, strings[125]);
		fourthTab.add(new JScrollPane(positionTable), strings[57]);
		ItemSetB fifthPropertySet = controller.getItemSetB();
		controller.register(fifthPropertySet);
		Data fifthPropertyTree = fifthPropertySet.toTree();
		String[] fifthValues = SettingsStore.getFifthValues();
		boolean fifthEnabled = SettingsStore.isFifthEnabled();
		int fifthSize = SettingsStore.getFifthSize();
		SettingsStore.getFifthName();
		PropertyMap fifthMinimums = ColumnSpecs.minimumsFor(fifthValues);
		PropertyMap fifthMaximums = ColumnSpecs.maximumsFor(fifthValues);
		ArrayList fifthEntries = SettingsStore.getFifthEntries();
		PropertyMap fifthConfig = SettingsStore.getFifthConfig();
		Context fourthContext = new Context(fifthPropertyTree, fifthValues);
		firstContext.addTreeModelListener(new ModelListener());
		sectionTable = new TreeTableA(fifthPropertySet, fourthContext, fifthValues, SettingsStore.config, fifthEnabled, fifthSize, fifthMinimums, fifthMaximums, fifthEntries, fifthConfig);
		int fifthIndex = sectionTable.getRendererColumn();
		if (fifthIndex != -1) {
			ColumnCellRenderer fifthRenderer = new ColumnCellRenderer(sectionTable);
			try {
				sectionTable.getColumnModel().getColumn(fifthIndex).setCellRenderer(fifthRenderer);
			}
			catch(Exception exception) {
				Log.LOGGER.debug(Log.stackTrace(exception));
			}
		}
		fifthPropertySet.setTable(sectionTable);
		sectionTable.setExpandedIcon(LineRenderer.scaledIcon(DialogIcons.getResource((String)session.getIconPaths().getValue(strings[167])), 20));
		sectionTable.setCollapsedIcon(LineRenderer.scaledIcon(DialogIcons.getResource((String)session.getIconPaths().getValue(strings[51])), 20));
		sectionTable.setAutoCreateRowSorter(true);
		String[] fifthColumnNames = fallbackColumnNames;
		String fifthColumnsDef = (String) SettingsStore.config.getValue(strings[180]);
		if (fifthColumnsDef != null) {
			fifthColumnNames = fifthColumnsDef.split("");
		}
		ColumnTable fifthCC = new ColumnTable(session, fifthColumnNames);
		fifthCC.attach(sectionTable);
		JPanel fifthTab = new JPanel(new BorderLayout());
		fifthTab.add(fifthCC, strings[125]);
		fifthTab.add(new JScrollPane(sectionTable), strings[57]);
		ItemSetC sixthPropertySet = controller.getItemSetC();
		controller.register(sixthPropertySet);
		Data sixthPropertyTree = sixthPropertySet.toTree();
		String[] sixthValues = SettingsStore.getSixthValues();
		boolean sixthEnabled = SettingsStore.isSixthEnabled();
		int sixthSize = SettingsStore.getSixthSize();
		SettingsStore.getSixthName();
		PropertyMap sixthMinimums = ColumnSpecs.minimumsFor(sixthValues);
		PropertyMap sixthMaximums = ColumnSpecs.maximumsFor(sixthValues);
		ArrayList sixthEntries = SettingsStore.getSixthEntries();
		PropertyMap sixthConfig = SettingsStore.getFirstConfig();
		Context fifthContext = new Context(sixthPropertyTree, sixthValues);
		firstContext.addTreeModelListener(new ModelListener());
		stationTable = new TreeTableB(sixthPropertySet, fifthContext, sixthValues, SettingsStore.config, sixthEnabled, sixthSize, sixthMinimums, sixthMaximums, sixthEntries, null);
		int sixthIndex = stationTable.getRendererColumn();
		if (sixthIndex != -1) {
			ColumnCellRenderer sixthRenderer = new ColumnCellRenderer(stationTable);
			try {
				stationTable.getColumnModel().getColumn(sixthIndex).setCellRenderer(sixthRenderer);
			}
			catch(Exception exception) {
				Log.LOGGER.debug(Log.stackTrace(exception));
			}
		}
		sixthPropertySet.setTable(stationTable);
		stationTable.setExpandedIcon(LineRenderer.scaledIcon(DialogIcons.getResource((String)session.getIconPaths().getValue(strings[167])), 20));
		stationTable.setCollapsedIcon(LineRenderer.scaledIcon(DialogIcons.getResource((String)session.getIconPaths().getValue(strings[51])), 20));
		stationTable.setAutoCreateRowSorter(true);
		String[] sixthColumnNames = fallbackColumnNames;
		String sixthColumnsDef = (String) SettingsStore.config.getValue(strings[149]);
		if (sixthColumnsDef != null) {
			sixthColumnNames = sixthColumnsDef.split("");
		}
		ColumnTable sixthCC = new ColumnTable(session, sixthColumnNames);
		sixthCC.attach(stationTable);
		JPanel sixthTab = new JPanel(new BorderLayout());
		sixthTab.add(sixthCC, strings[125]);
		sixthTab.add(new JScrollPane(stationTable), strings[57]);
		TimetableController seventhPropertySet = controller.getTimetableController();
		controller.register(seventhPropertySet);
		Data seventhPropertyTree = seventhPropertySet.toTree();
		String[] seventhValues = SettingsStore.getSeventhValues();
		boolean seventhEnabled = SettingsStore.isSeventhEnabled();
		int seventhSize = SettingsStore.getSeventhSize();
		SettingsStore.getSeventhName();
		PropertyMap seventhMinimums = ColumnSpecs.minimumsFor(seventhValues);
		PropertyMap seventhMaximums = ColumnSpecs.maximumsFor(seventhValues);
		ArrayList seventhEntries = SettingsStore.getSeventhEntries();
		PropertyMap seventhConfig = SettingsStore.getFirstConfig();
		Context sixthContext = new Context(seventhPropertyTree, seventhValues);
		firstContext.addTreeModelListener(new ModelListener());
		timetableTable = new DebugListTree(seventhPropertySet, sixthContext, seventhValues, SettingsStore.config, seventhEnabled, seventhSize, seventhMinimums, seventhMaximums, seventhEntries, null);
		int seventhIndex = timetableTable.getRendererColumn();
		if (seventhIndex != -1) {
			ColumnCellRenderer seventhRenderer = new ColumnCellRenderer(timetableTable);
			try {
				timetableTable.getColumnModel().getColumn(seventhIndex).setCellRenderer(seventhRenderer);
			}
			catch(Exception exception) {
				Log.LOGGER.debug(Log.stackTrace(exception));
			}
		}
		seventhPropertySet.setTable(timetableTable);
		timetableTable.setExpandedIcon(LineRenderer.scaledIcon(DialogIcons.getResource((String)session.getIconPaths().getValue(strings[167])), 20));
		timetableTable.setCollapsedIcon(LineRenderer.scaledIcon(DialogIcons.getResource((String)session.getIconPaths().getValue(strings[51])), 20));
		timetableTable.setAutoCreateRowSorter(true);
		String[] seventhColumnNames = fallbackColumnNames;
		String seventhColumnsDef = (String) SettingsStore.config.getValue(strings[13]);
		if (seventhColumnsDef != null) {
			seventhColumnNames = seventhColumnsDef.split("");
		}
		ColumnTable seventhCC = new ColumnTable(session, seventhColumnNames);
		seventhCC.attach(timetableTable);
		JPanel seventhTab = new JPanel(new BorderLayout());
		seventhTab.add(seventhCC, strings[125]);
		seventhTab.add(new JScrollPane(timetableTable), strings[57]);
		ViewController eighthPropertySet = controller.getViewController();
		controller.register(eighthPropertySet);
		Data eighthPropertyTree = eighthPropertySet.toTree();
		String[] eighthValues = SettingsStore.getEighthValues();
		SettingsStore.isEighthEnabled();
		int eighthSize = SettingsStore.getEighthSize();
		SettingsStore.getEighthName();
		PropertyMap eightthMinimums = ColumnSpecs.minimumsFor(eighthValues);
		PropertyMap eightthMaximums = ColumnSpecs.maximumsFor(eighthValues);
		ArrayList eighthEntries = SettingsStore.getEighthEntries();
		PropertyMap eighthConfig = SettingsStore.getEighthConfig();
		Context seventhContext = new Context(eighthPropertyTree, eighthValues);
		firstContext.addTreeModelListener(new ModelListener());
		departureTable = new ResourceTree(eighthPropertySet, seventhContext, eighthValues, SettingsStore.config, seventhEnabled, eighthSize, eightthMinimums, eightthMaximums, eighthEntries, eighthConfig);
		int eighthIndex = departureTable.getRendererColumn();
		if (eighthIndex != -1) {
			ColumnCellRenderer eighthRenderer = new ColumnCellRenderer(departureTable);
			try {
				departureTable.getColumnModel().getColumn(eighthIndex).setCellRenderer(eighthRenderer);
			}
			catch(Exception exception) {
				Log.LOGGER.debug(Log.stackTrace(exception));
			}
		}
		eighthPropertySet.setTable(departureTable);
		departureTable.setExpandedIcon(LineRenderer.scaledIcon(DialogIcons.getResource((String)session.getIconPaths().getValue(strings[167])), 20));
		departureTable.setCollapsedIcon(LineRenderer.scaledIcon(DialogIcons.getResource((String)session.getIconPaths().getValue(strings[51])), 20));
		departureTable.setAutoCreateRowSorter(true);
		departureTable.setHorizontalScrollEnabled(true);
		String[] eighthColumnNames = fallbackColumnNames;
		String eighthColumnsDef = (String) SettingsStore.config.getValue(strings[132]);
		if (eighthColumnsDef != null) {
			eighthColumnNames = eighthColumnsDef.split("");
		}
		ColumnTable eighthCC = new ColumnTable(session, eighthColumnNames);
		eighthCC.attach(departureTable);
		JPanel eighthTab = new JPanel(new BorderLayout());
		eighthTab.add(eighthCC, strings[125]);
		eighthTab.add(new JScrollPane(departureTable), strings[57]);
		JPanel ninthTab = null;
		if (Feature.MY4D_EXTENDED.isEnabled()) {
			NodeFactory ninthPropertySet = controller.getNodeFactory();
			controller.register(ninthPropertySet);
			Data ninthPropertyTree = ninthPropertySet.toTree();
			String[] ninthValues = SettingsStore.getNinthValues();
			SettingsStore.isNinthEnabled();
			int ninthSize = SettingsStore.getNinthSize();
			SettingsStore.getNinthName();
			PropertyMap ninthMinimums = ColumnSpecs.minimumsFor(ninthValues);
			PropertyMap ninthMaximums = ColumnSpecs.maximumsFor(ninthValues);
			ArrayList ninthEntries = SettingsStore.getEighthEntries();
			PropertyMap ninthConfig = SettingsStore.getNinthConfig();
			Context eighthContext = new Context(ninthPropertyTree, ninthValues);
			firstContext.addTreeModelListener(new ModelListener());
			extendedTable = new ObjectTreePanel(ninthPropertySet, eighthContext, ninthValues, SettingsStore.config, seventhEnabled, ninthSize, ninthMinimums, ninthMaximums, ninthEntries, ninthConfig);
			int ninthIndex = extendedTable.getRendererColumn();
			if (ninthIndex != -1) {
				ColumnCellRenderer ninthRenderer = new ColumnCellRenderer(extendedTable);
				try {
					extendedTable.getColumnModel().getColumn(ninthIndex).setCellRenderer(ninthRenderer);
				}
				catch(Exception exception) {
					Log.LOGGER.debug(Log.stackTrace(exception));
				}
			}
			ninthPropertySet.setTable(extendedTable);
			extendedTable.setExpandedIcon(LineRenderer.scaledIcon(DialogIcons.getResource((String)session.getIconPaths().getValue(strings[167])), 20));
			extendedTable.setCollapsedIcon(LineRenderer.scaledIcon(DialogIcons.getResource((String)session.getIconPaths().getValue(strings[51])), 20));
			extendedTable.setAutoCreateRowSorter(true);
			String[] ninthColumnNames = fallbackColumnNames;
			String ninthColumnsDef = (String) SettingsStore.config.getValue(strings[191]);
			if (ninthColumnsDef != null) {
				ninthColumnNames = ninthColumnsDef.split("");
			}
			ColumnTable ninthCC = new ColumnTable(session, ninthColumnNames);
			ninthCC.attach(extendedTable);
			ninthTab = new JPanel(new BorderLayout());
			ninthTab.add(ninthCC, strings[125]);
			ninthTab.add(new JScrollPane(extendedTable), strings[57]);
		}
		contentPanel = new Layout(this);
		JPanel adPanel = new JPanel();
		adPanel.setLayout(new MigLayout("", strings[87], strings[19]));
		scrollPane = new JScrollPane(contentPanel);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		contentPanel.setScrollPane(scrollPane);
		contentPanel.getContentHeight();
		float width = getWidth(), height = getHeight();
		Dimension contentDimension = new Dimension((int) width, (int) height);
		scrollPane.getVerticalScrollBar().setUnitIncrement(scrollIncrement);
		scrollPane.setSize(contentDimension);
		adPanel.add(scrollPane, strings[55]);
		{
			JToolBar adToolBar = new JToolBar();
			adToolBar.setFloatable(false);
			JButton adButton = new JButton(strings[82]);
			adButton.addActionListener((e) -> {
			    if (getController().isCollapsed()) {
			        getController().setCollapsed(false);
			        adButton.setText(strings[88]);
			    } else {
			        getController().setCollapsed(true);
			        adButton.setText(strings[73]);
			    }

			    // re-apply the view filters and resize the content panel
			    controller.applyFilters(Layout.firstFilter, Layout.secondFilter, Layout.thirdFilter, Layout.fourthFilter, Layout.fifthFilter, Layout.sixthFilter);
			    int contentHeight = contentPanel.getContentHeight();
			    Dimension refreshedDimension = new Dimension(getWidth(), contentHeight);
			    contentPanel.setPreferredSize(refreshedDimension);
			    repaint();
			});
			adToolBar.add(adButton);
			adPanel.add(adToolBar, strings[25]);
		}
		contentPanel.setPreferredSize(contentDimension);
		overviewPanel = null;
		controller.setSelection((Event) null);
		overviewPanel = new PreviewPanel(this, null);
		JScrollPane overviewScrollPane = new JScrollPane(overviewPanel);
		overviewScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		overviewScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		overviewPanel.setScrollPane(overviewScrollPane);
		height = overviewPanel.getContentHeight();
		Dimension overviewDimension = new Dimension(getWidth(), (int) height);
		overviewScrollPane.getVerticalScrollBar().setUnitIncrement(scrollIncrement);
		overviewPanel.setPreferredSize(overviewDimension);
		JToolBar toolBar = createToolBar();
		JPanel tabFrame = new JPanel(new FlowLayout(FlowLayout.CENTER));
		tabFrame.setLayout(new MigLayout("", strings[109], strings[136]));
		tabbedPane = new JTabbedPane();
		tabbedPane.addTab(strings[126], null, adPanel, strings[65]);
		tabIndexes.put(strings[126], 0);
		{
			tabbedPane.addTab(strings[32], null, overviewScrollPane, strings[135]);
			tabIndexes.put(strings[32], 1);
		}
		tabbedPane.addTab(strings[168], null, firstTab, strings[114]);
		tabIndexes.put(strings[168], 2);
		tabbedPane.addTab(strings[1], null, secondTab, strings[10]);
		tabIndexes.put(strings[1], 3);
		tabbedPane.addTab(strings[120], null, thirdTab, strings[2]);
		tabIndexes.put(strings[120], 4);
		tabbedPane.addTab(strings[42], null, fourthTab, strings[93]);
		tabIndexes.put(strings[42], 5);
		tabbedPane.addTab(strings[11], null, sixthTab, strings[116]);
		tabIndexes.put(strings[11], 6);
		tabbedPane.addTab(strings[140], null, fifthTab, strings[86]);
		tabIndexes.put(strings[140], 7);
		tabbedPane.addTab(strings[161], null, seventhTab, strings[8]);
		tabIndexes.put(strings[161], 8);
		tabbedPane.addTab(strings[142], null, eighthTab, strings[165]);
		tabIndexes.put(strings[142], 9);
		if (Feature.MY4D_EXTENDED.isEnabled()) {
			tabbedPane.addTab(strings[162], null, ninthTab, strings[155]);
			tabIndexes.put(strings[128], 10);
		}
		tabbedPane.addChangeListener(new TabChangeListener(this));
		tabFrame.add(tabbedPane, strings[20]);
		int mnemonic = 32;
		String actionName = strings[12];
		String keyBind = strings[143];
		String releasedIcon = null;
		Messages statusMessages = new Messages(null, buildStatusText());
		statusButton = ButtonFactory.createButton(null, actionName, actionName, actionName, actionName, keyBind, releasedIcon, new StatusAction(this, ""), statusMessages, mnemonic);
		statusButton.setSelected(false);
		tabFrame.add(statusButton, strings[172]);
		// refresh timer
		long refreshRate = refreshIntervalNanos / 1000000;
		clockTimer = new TreeState(refreshRate);
		resetTimeRange();
		Executors.newSingleThreadScheduledExecutor((runnable) -> {
			Thread thread = new Thread(runnable);
			thread.setName(strings[29]);
			return thread;
		}).scheduleAtFixedRate(clockTimer, 0, refreshRate, TimeUnit.MILLISECONDS);
		refreshTask = new ToolBarFrame(clockTimer, this, strings[74]);
		clockTimer.addView(getContentPanel());
		clockTimer.addView(getOverviewPanel());
		if (AppContext4.getInstance().getDistanceSettings() != null) {
			DistanceSettings distance = DistanceSettings.getInstance();
			clockTimer.addView(distance);
		}
		JPanel finalPanel = new JPanel();
		finalPanel.setLayout(new BorderLayout());
		finalPanel.add(strings[125], toolBar);
		finalPanel.add(strings[57], tabFrame);
		setContentPane(finalPanel);
		int tabContent = tabbedPane.getSelectedIndex();
		width = getWidth();
		height = 4000;
		Dimension dimension = new Dimension((int) width, (int) height);
		setPreferredSize(dimension);
		setFocusable(true);
		requestFocusInWindow();
	}

	public String buildStatusText() {
		String title = strings[178], statusText = strings[202];
		statusText += strings[151];
		if (title != null) {
			statusText += strings[31] +title+ strings[64];
		}
		if (tabbedPane.getSelectedIndex() == tabIndexes.get(strings[164])) {
			statusText += strings[44];
			statusText += strings[123];
			statusText += strings[118];
			statusText += strings[105];
			statusText += strings[185];
			statusText += strings[141];
			statusText += strings[26];
			statusText += strings[145];
			statusText += strings[190];
			statusText += strings[141];
			statusText += strings[26];
			statusText += strings[17];
			statusText += strings[9];
			statusText += strings[21];
			statusText += strings[26];
			statusText += strings[33];
			statusText += strings[107];
			statusText += strings[26];
			statusText += strings[181];
			statusText += strings[193];
			statusText += strings[59];
			statusText += strings[26];
		} else if (tabbedPane.getSelectedIndex() == tabIndexes.get(strings[196])) {
			statusText += strings[77];
			statusText += strings[141];
			statusText += strings[26];
			statusText += strings[99];
			statusText += strings[171];
			statusText += strings[141];
			statusText += strings[26];
			statusText += strings[197];
			statusText += strings[147];
			statusText += strings[36];
			statusText += strings[26];
			statusText += strings[139];
			statusText += strings[112];
			statusText += strings[26];
		} else if (tabbedPane.getSelectedIndex() == tabIndexes.get(strings[138])) {
			statusText += strings[84];
			statusText += strings[45];
			statusText += strings[26];
			statusText += strings[34];
			statusText += strings[121];
			statusText += strings[26];
		} else if (tabbedPane.getSelectedIndex() == tabIndexes.get(strings[194])) {
			statusText += strings[14];
			statusText += strings[27];
			statusText += strings[26];
			statusText += strings[148];
			statusText += strings[130];
			statusText += strings[26];
		} else if (tabbedPane.getSelectedIndex() == tabIndexes.get(strings[101])) {
			statusText += strings[49];
			statusText += strings[144];
			statusText += strings[26];
		} else if (tabbedPane.getSelectedIndex() == tabIndexes.get(strings[188])) {
			statusText += strings[94];
			statusText += strings[41];
			statusText += strings[26];
			statusText += strings[179];
			statusText += strings[76];
			statusText += strings[26];
			statusText += strings[50];
			statusText += strings[72];
			statusText += strings[26];
		} else if (tabbedPane.getSelectedIndex() == tabIndexes.get(strings[115])) {
			statusText += strings[110];
			statusText += strings[38];
			statusText += strings[26];
			statusText += strings[173];
			statusText += strings[71];
			statusText += strings[26];
			statusText += strings[169];
			statusText += strings[85];
			statusText += strings[26];
		} else if (tabbedPane.getSelectedIndex() == tabIndexes.get(strings[46])) {
			statusText += strings[75];
			statusText += strings[134];
			statusText += strings[26];
			statusText += strings[119];
			statusText += strings[69];
			statusText += strings[26];
			statusText += strings[48];
			statusText += strings[53];
			statusText += strings[26];
			statusText += strings[24];
			statusText += strings[70];
			statusText += strings[26];
			statusText += strings[39];
			statusText += strings[43];
			statusText += strings[26];
		} else if (tabbedPane.getSelectedIndex() == tabIndexes.get(strings[157])) {
			statusText += strings[186];
			statusText += strings[166];
			statusText += strings[26];
		} else if (tabbedPane.getSelectedIndex() == tabIndexes.get(strings[129])) {
			statusText += strings[124];
			statusText += strings[47];
			statusText += strings[26];
		}
		statusText += strings[7];
		statusText += strings[100];
		return statusText;
	}

	@SuppressWarnings("serial")
	private JToolBar createToolBar() {
		JToolBar toolBar = new JToolBar(JToolBar.HORIZONTAL);
		toolBar.setFloatable(false);
		MainFrame3 frame = this;
		String actionName = strings[199];
		int mnemonic = 32;
		String shortcut = strings[3];
		String tooltipText = strings[175];
		String keyBind = strings[200];
		String path = strings[203];
		String releasedIcon = null;
		Messages alwaysOnTopMessages = new Messages(strings[37]);
		alwaysOnTopButton = ButtonFactory.createRadioButton(null, shortcut, tooltipText, keyBind, path, actionName, releasedIcon, new AlwaysOnTopAction(this, "", frame), alwaysOnTopMessages, mnemonic);
		alwaysOnTopButton.setSelected(frame.isAlwaysOnTop());
		toolBar.add(alwaysOnTopButton);
		JButton emptyButton = ButtonFactory.createButton(Messages.DEFAULT, "", "", "", "", "", "", null, null, mnemonic);
		emptyButton.setEnabled(false);
		toolBar.add(emptyButton);
		String templeteName = getLastSegment(strings[122]);
		String templeteIcon = getParentPath(strings[163]);
		actionName = templeteName;
		tooltipText = templeteName;
		path = templeteName;
		keyBind = templeteName;
		Messages templeteButton = new Messages(strings[67]);
		toolBar.add(ButtonFactory.createButton(Messages.DEFAULT, actionName, tooltipText, path, keyBind, templeteIcon, releasedIcon, new FirstToolAction(this, "", frame), templeteButton, mnemonic));
		templeteName = getLastSegment(strings[153]);
		templeteIcon = getParentPath(strings[15]);
		actionName = templeteName;
		tooltipText = templeteName;
		path = templeteName;
		keyBind = templeteName;
		templeteButton = new Messages(strings[63]);
		toolBar.add(ButtonFactory.createButton(Messages.DEFAULT, actionName, tooltipText, path, keyBind, templeteIcon, releasedIcon, new SecondToolAction(this, "", frame), templeteButton, mnemonic));
		templeteName = getLastSegment(strings[96]);
		templeteIcon = getParentPath(strings[58]);
		actionName = templeteName;
		tooltipText = templeteName;
		path = templeteName;
		keyBind = templeteName;
		templeteButton = new Messages(strings[160]);
		toolBar.add(ButtonFactory.createButton(Messages.DEFAULT, actionName, tooltipText, path, keyBind, templeteIcon, releasedIcon, new ThirdToolAction(this, "", frame), templeteButton, mnemonic));
		templeteName = getLastSegment(strings[89]);
		templeteIcon = getParentPath(strings[154]);
		actionName = templeteName;
		tooltipText = templeteName;
		path = templeteName;
		keyBind = templeteName;
		templeteButton = new Messages(strings[150]);
		toolBar.add(ButtonFactory.createButton(Messages.DEFAULT, actionName, tooltipText, path, keyBind, templeteIcon, releasedIcon, new FourthToolAction(this, "", frame), templeteButton, mnemonic));
		templeteName = getLastSegment(strings[22]);
		templeteIcon = getParentPath(strings[111]);
		actionName = templeteName;
		tooltipText = templeteName;
		path = templeteName;
		keyBind = templeteName;
		templeteButton = new Messages(strings[102]);
		toolBar.add(ButtonFactory.createButton(Messages.DEFAULT, actionName, tooltipText, path, keyBind, templeteIcon, releasedIcon, new FifthToolAction(this, "", frame), templeteButton, mnemonic));
		templeteName = getLastSegment(strings[137]);
		templeteIcon = getParentPath(strings[183]);
		actionName = templeteName;
		tooltipText = templeteName;
		path = templeteName;
		keyBind = templeteName;
		templeteButton = new Messages(strings[35]);
		toolBar.add(ButtonFactory.createButton(Messages.DEFAULT, actionName, tooltipText, path, keyBind, templeteIcon, releasedIcon, new SixthToolAction(this, ""), templeteButton, mnemonic));
		templeteName = getLastSegment(strings[192]);
		templeteIcon = getParentPath(strings[61]);
		actionName = templeteName;
		tooltipText = templeteName;
		path = templeteName;
		keyBind = templeteName;
		templeteButton = new Messages(strings[80]);
		toolBar.add(ButtonFactory.createButton(Messages.DEFAULT, actionName, tooltipText, path, keyBind, templeteIcon, releasedIcon, new SeventhToolAction(this, "", frame), templeteButton, mnemonic));
		if (Feature.MY4D_EXTENDED.isEnabled()) {
			templeteName = getLastSegment(strings[61]);
			templeteIcon = getParentPath(strings[61]);
			actionName = templeteName;
			tooltipText = templeteName;
			path = templeteName;
			keyBind = templeteName;
			templeteButton = new Messages(strings[52]);
			toolBar.add(ButtonFactory.createButton(Messages.DEFAULT, actionName, tooltipText, path, keyBind, templeteIcon, releasedIcon, new FirstExtendedToolAction(this, "", frame), templeteButton, mnemonic));
			templeteName = getLastSegment(strings[61]);
			templeteIcon = getParentPath(strings[61]);
			actionName = templeteName;
			tooltipText = templeteName;
			path = templeteName;
			keyBind = templeteName;
			templeteButton = new Messages(strings[81]);
			toolBar.add(ButtonFactory.createButton(Messages.DEFAULT, actionName, tooltipText, path, keyBind, templeteIcon, releasedIcon, new SecondExtendedToolAction(this, "", frame), templeteButton, mnemonic));
		}
		templeteName = getLastSegment(strings[68]);
		templeteIcon = getParentPath(strings[56]);
		actionName = templeteName;
		tooltipText = templeteName;
		path = templeteName;
		keyBind = templeteName;
		templeteButton = new Messages(strings[23]);
		toolBar.add(ButtonFactory.createButton(Messages.DEFAULT, actionName, tooltipText, path, keyBind, templeteIcon, releasedIcon, new EighthToolAction(this, ""), templeteButton, mnemonic));
		templeteName = getLastSegment(strings[62]);
		templeteIcon = getParentPath(strings[176]);
		actionName = templeteName;
		tooltipText = templeteName;
		path = templeteName;
		keyBind = templeteName;
		templeteButton = new Messages(strings[98]);
		toolBar.add(ButtonFactory.createButton(Messages.DEFAULT, actionName, tooltipText, path, keyBind, templeteIcon, releasedIcon, new NinthToolAction(this, ""), templeteButton, mnemonic));
		templeteName = getLastSegment(strings[131]);
		templeteIcon = getParentPath(strings[54]);
		actionName = templeteName;
		tooltipText = templeteName;
		path = templeteName;
		keyBind = templeteName;
		templeteButton = new Messages(strings[66]);
		toolBar.add(ButtonFactory.createButton(Messages.DEFAULT, actionName, tooltipText, path, keyBind, templeteIcon, releasedIcon, new TenthToolAction(this, ""), templeteButton, mnemonic));
		templeteName = getLastSegment(strings[91]);
		templeteIcon = getParentPath(strings[174]);
		actionName = templeteName;
		tooltipText = templeteName;
		path = templeteName;
		keyBind = templeteName;
		templeteButton = new Messages(strings[127]);
		toolBar.add(ButtonFactory.createButton(Messages.DEFAULT, actionName, tooltipText, path, keyBind, templeteIcon, releasedIcon, new EleventhToolAction(this, ""), templeteButton, mnemonic));
		return toolBar;
	}

	private static JButton createButton(String label, String tooltip, ActionListener action) {
		JButton button = new JButton(label);
		button.setToolTipText(tooltip);
		button.addActionListener(action);
		return button;
	}

	public void resetTimeRange() {
		ArrayList routes = controller.getRoutes();
		clockTimer.setStart((routes.size() == 0) ? clockTimer.getNow() : controller.getFirstDate());
		clockTimer.setEnd((routes.size() == 0) ? clockTimer.getNow() : controller.getLastDate());
		clockTimer.setViewStart(clockTimer.getStart().getTime());
		clockTimer.setCurrentTime(clockTimer.getStart().getTime());
		repaint();
	}

	public boolean checkOption(String key) {
		boolean cellValue = controller.checkOption(key);
		if (contentPanel != null) {
			controller.applyFilters(Layout.firstFilter, Layout.secondFilter, Layout.thirdFilter, Layout.fourthFilter, Layout.fifthFilter, Layout.sixthFilter);
		}
		return cellValue;
	}

	public void showDetailsTable(Object details) {
		System.out.println(strings[195]);
		PropertyMap detailsTuple = (PropertyMap) details;
		final ArrayList itemList = (ArrayList) detailsTuple.getValue(strings[184]);
		String[] columnNames = { strings[201], strings[30], strings[0], strings[182], strings[146], strings[108], };
		final DefaultTableModel model = new DefaultTableModel(null, columnNames);
		JFrame frame = new JFrame(strings[189]);
		final JTable table = new DetailsTable(this, model);
		Dimension size = table.getPreferredSize();
		table.setPreferredScrollableViewportSize(size);
		JScrollPane scrollPane = new JScrollPane(table);
		JButton button = new JButton(strings[5]);
		button.addActionListener((e) -> {
		    for (int i=0; i<model.getRowCount(); i++) {
		        if (((Boolean)model.getValueAt(i, 5)).booleanValue()) {
		            Route route = ((Item) ((Appointment) itemList.get(i)).getItems().get(0)).getRoute();
		            session.open(route, null, false, ActionMode.FROM_DETAILS);
		            frame.dispose();
		        }
		    }
		});
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(strings[117], scrollPane);
		panel.add(strings[158], button);
		panel.setPreferredSize(new Dimension(1000, 1000));
		for (int i=0; i<itemList.size(); i++) {
			Appointment appointment = (Appointment) itemList.get(i);
			Entry itemLimit0 = (Entry) appointment.getEntries().get(0);
			Entry itemLimit1 = (Entry) appointment.getEntries().get(1);
			model.addRow(new Object[] { appointment.getTitle(), itemLimit0.getOwner().getName() + " " + itemLimit0.getName(), itemLimit1.getOwner().getName() + " " + itemLimit1.getName(), ((Item)appointment.getItems().get(0)).getRoute().getLabel(), appointment.getItems().size() >= 2 ? ((Item)appointment.getItems().get(1)).getRoute().getLabel() : ((Item)appointment.getItems().get(0)).getRoute().getLabel(), false });
		}
		frame.add(panel);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.pack();
		frame.setLocation(150, 150);
		frame.setVisible(true);
	}

	@Override
	public void onLoad(DockEvent e) {
		Calendar calendar = controller.getCurrentTime();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		contentPanel.getCalendar().set(year, month, day, hour, minute, second);
		int height = contentPanel.getContentHeight();
		Dimension contentDimension2 = new Dimension(getWidth(), height);
		scrollPane.getVerticalScrollBar().setUnitIncrement(scrollIncrement);
		contentPanel.setPreferredSize(contentDimension2);
		contentPanel.revalidate();
	}

	@Override
	public void onSave(DockEvent e) {
	}

	@Override
	public void onClose(DockEvent e) {
	}

	@Override
	public void onFocus(DockEvent e) {
	}

	@Override
	public void onBlur(DockEvent e) {
	}

	@Override
	public void onMove(DockEvent e) {
	}

	@Override
	public void onShow(DockEvent e) {
	}

	@Override
	public void onRefresh(DockEvent e) {
	}

	@Override
	public void onOpen(DockEvent e) {
		Calendar calendar = controller.getCurrentTime();
		if (calendar == null) {
			calendar = Calendar.getInstance();
		}
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		contentPanel.getCalendar().set(year, month, day, hour, minute, second);
		int height = contentPanel.getContentHeight();
		Dimension contentDimension2 = new Dimension(getWidth(), height);
		scrollPane.getVerticalScrollBar().setUnitIncrement(scrollIncrement);
		contentPanel.setPreferredSize(contentDimension2);
		contentPanel.revalidate();
	}

	@Override
	public void onStart(DockEvent e) {
	}

	@Override
	public void onStop(DockEvent e) {
	}

	@Override
	public void onResize(DockEvent e) {
	}

	@Override
	public void onHide(DockEvent e) {
	}

	@Override
	public void onDrag(DockEvent e) {
	}

	@Override
	public void onDrop(DockEvent e) {
	}

	@Override
	public void onSelect(DockEvent e) {
	}

	@Override
	public void onEntryDetach(DockEvent e) {
	}

	@Override
	public void onEnable(DockEvent e) {
	}

	@Override
	public void onDisable(DockEvent e) {
	}

	@Override
	public void onReset(DockEvent e) {
	}

	@Override
	public void onRemoveEntry(DockEvent a) {
	}

	@Override
	public void onEntryChange(DockEvent a) {
	}

	@Override
	public void onCreate(DockEvent e) {
	}

}
