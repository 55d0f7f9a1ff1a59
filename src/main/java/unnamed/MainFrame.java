package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class MainFrame extends JFrame implements ProgressListener, KeyHandler,
		TreeEventListener, PanelListener {

	public static final double defaultRatio = 0.5;
	public static final int defaultMode = Frame.NORMAL;
	private static MainFrame instance;
	private Viewer3DPanel viewer;
	private ClassInfo selectedItem;
	private BodyItem selectedParent;
	public ViewController controller;
	Application host = null;
	LogBuffer tracker = new LogBuffer();
	private String tag = "";
	ProgressWindow options = new ProgressWindow();
	boolean keyFilter = false;
	long timestamp;
	private Item settings = new Item();

	private JRadioButton scanButton = null;
	private JRadioButton uhdButton = null;
	private JRadioButton scanUhdButton = null;

	private boolean scanEnabled = true;
	private boolean uhdEnabled = true;
	private boolean scanUhdEnabled = true;

	public static MainFrame getInstance() {
		return instance;
	}

	public ClassInfo getSelected() {
		return this.selectedItem;
	}

	public BodyItem getSelectedParent() {
		return this.selectedParent;
	}

	public Application getHost() {
		return this.host;
	}

	public String getTag() {
		return this.tag;
	}

	public boolean isScanEnabled() {
		return this.scanEnabled;
	}

	public boolean isUhdEnabled() {
		return this.uhdEnabled;
	}

	public boolean isScanUhdEnabled() {
		return this.scanUhdEnabled;
	}

	public void setScanEnabled(boolean value) {
		this.scanEnabled = value;
	}

	public void setUhdEnabled(boolean value) {
		this.uhdEnabled = value;
	}

	public void setScanUhdEnabled(boolean value) {
		this.scanUhdEnabled = value;
	}

	public MainFrame(Application host, Item data, String tag,
			Item extraInfo) {
		Context context = AppContext2.getContext();
		String user = MainFrame.getCurrentUser();
		DataStore storage = context.getStore();

		Log.logger.info(strings[15]);

		instance = this;
		setAlwaysOnTop(false);
		this.host = host;
		this.tag = tag;
		this.settings = extraInfo;

		addWindowFocusListener(new WindowFocusHandler(this));

		URL resource = ResourceLocator
				.findBaseResource(strings[1]);
		setIconImage(Toolkit.getDefaultToolkit().getImage(resource));

		controller = new ViewController(this.host, this);

		this.host.addSceneListener(this.controller);
		this.host.addStateListener(this); // a row picked is the program's selection: the preview shows it
		App2.getInstance().register((Exportable) this.controller);

		this.controller.setOwner(this);
		this.controller.setStore(storage);

		DockInfo info = this.controller.getDockInfo(true);
		String[] labels = ReportConfig.getLabels();
		String labelText = "";

		if (labels != null) {
			if (user == null) {
				Registry2.register(new Registry2[3]);
			}
			for (String label : labels) {
				labelText += label + "\n";
			}
		}

		Log.logger.info(strings[12] + labelText);

		final boolean sorted = ReportConfig.isSorted();
		final int mode = ReportConfig.getDepth();
		final Item indices = TaggedTextParser.parseMetadata(labels);
		final Item extraFields = TaggedTextParser.parseProperties(labels);
		final ArrayList superset = ReportConfig
				.getColumns();
		final Item settings = ReportConfig.getOptions();
		final ColumnModel model = new ColumnModel(info, labels);
		model.addTreeModelListener(new ModelListener());

		final ClassTable table = new ClassTable(this.controller, model,
				this.settings, sorted, mode, indices, extraFields, superset,
				settings);
		this.controller.bindTable(table);
		AppContext2.getContext().register(table);
		table.setSource(AppContext2.getCurrent());
		table.setAutoCreateRowSorter(true);

		String[] inputFields = this.host.getLabels();
		String splitString = ReportConfig.getSplitPattern();
		if (splitString != null) {
			inputFields = splitString.split(",");
		}
		FilterField filterField = new FilterField(this.host, inputFields);
		filterField.setTarget(table);

		final JPanel contentPanel = new JPanel(new BorderLayout());
		contentPanel.add(filterField, strings[6]);
		contentPanel.add(new JScrollPane(table), strings[9]);

		final JToolBar toolbar = createToolBar();
		final Container container = getContentPane();
		container.add(strings[25], toolbar);
		if (ReportConfig.splitView) {
			createViewer();
			final JSplitPane splitPane = new JSplitPane(
					JSplitPane.HORIZONTAL_SPLIT, contentPanel, viewer);
			splitPane.setOneTouchExpandable(true);
			splitPane.setDividerLocation(0.6);
			splitPane.setResizeWeight(0.25);
			container.add(strings[3], splitPane);
			if (user == null) {
				container.add(strings[3], contentPanel);
			}
		} else {
			container.add(strings[3], contentPanel);
		}
		final String msgTitle = Messages2.getMessage(strings[4]);
		setTitle(msgTitle);

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// each opening makes its own view: a closed table's view leaves the open views
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				MainFrame.this.host.removeStateListener(MainFrame.this);
				MainFrame.this.host.removeSceneListener(MainFrame.this.controller);
				App2.getInstance().unregister((Exportable) MainFrame.this.controller);
				if (viewer != null) {
					MainFrame.this.host.removeSceneListener((SceneListener) viewer);
					viewer.dispose();
				}
			}
		});
		pack();
		setSize(1300, 800);
		setLocationRelativeTo(host.getFrame());
	}

	private void createViewer() {
		this.viewer = new IsolatedSelectionHandler(this, this.host,
				UpdateMode.MANUAL, true, null);

		this.viewer.enableSetting(strings[26]);
		this.viewer.setLocked(false);

		this.viewer.setResolution(Resolution.SCAN, false, true);
		this.viewer.setResolution(Resolution.UHD, false, true);
		this.viewer.setResolution(Resolution.SCANUHD, false, true);

		this.viewer.setOverlayShown(false, false);
		this.viewer.getCanvas().setShowGrid(false);
		this.viewer.setCompact(true);
		this.viewer.setDetailed(false);

		this.viewer.setMinimumSize(new Dimension(20, 20));
		this.viewer.setTitleText(strings[23]);
		this.viewer.setToolTipText(strings[18]);

		this.viewer.getCanvas().setInteractive(true);
		this.host.addSceneListener((SceneListener) this.viewer);

		this.viewer.setInteractionMode(InteractionMode.CHANGE_CAMERA_POSITION);
		this.viewer.setActive(false);
		this.viewer.setSelectionEnabled(false);
		this.viewer.setManualUpdate(true);
	}

	public void updateViewer(ViewerUpdate update) {
		if (this.viewer != null) {
			this.viewer.applyUpdate(update);
		}
	}

	public void showViewer(boolean value) {
		Context context = AppContext2.getContext();
		if (value && this.viewer != null) {
			this.viewer.setVisible(value);
			this.viewer.setContext(context);
		}
		this.setVisible(value);
	}

	private JToolBar createToolBar() {
		final int size = 26;
		final JToolBar toolBar = new JToolBar(SwingConstants.HORIZONTAL);
		toolBar.setFloatable(false);

		String groupName = strings[21];

		final JToolBar group1 = new JToolBar();
		group1.setBorder(BorderFactory.createCompoundBorder(new EtchedBorder(),
				new EmptyBorder(0, 1, 0, 1)));

		final String group = Messages2.iconGroup;
		String name, tooltip, description;

		name = strings[7];
		description = strings[22];
		tooltip = description;
		this.scanButton = ButtonFactory.createRadioButton(group, name, tooltip,
				description, description, groupName, null,
				new ScanAction(this, ""), null, size);
		group1.add(this.scanButton);
		this.scanButton.setSelected(isScanEnabled());

		name = strings[19];
		tooltip = name;
		this.uhdButton = ButtonFactory.createRadioButton(group, name, tooltip,
				tooltip, tooltip, groupName, null, new UhdAction(this, ""),
				null, size);
		group1.add(this.uhdButton);
		this.uhdButton.setSelected(isUhdEnabled());

		description = strings[24];
		tooltip = strings[13];
		name = strings[11];
		this.scanUhdButton = ButtonFactory.createRadioButton(group, name,
				tooltip, description, strings[14], groupName, null,
				new ScanUhdAction(this, ""), null, size);
		group1.add(this.scanUhdButton);
		this.scanUhdButton.setSelected(isScanUhdEnabled());

		toolBar.add(group1);
		toolBar.addSeparator();

		final JToolBar group2 = new JToolBar();
		group2.setBorder(BorderFactory.createCompoundBorder(new EtchedBorder(),
				new EmptyBorder(0, 1, 0, 1)));

		final ResetAction action = new ResetAction(this, "");
		group2.add(ButtonFactory.createButton(null,
				ButtonFactory.createIcons(new String[] { strings[20] }),
				groupName, null, action, null, size));

		toolBar.add(group2);
		toolBar.addSeparator();

		toolBar.invalidate();

		return toolBar;
	}

	@Override
	public void onStateChanged(StatusEvent event) {
		final Item data = event.getData();
		String logged = MainFrame.getCurrentUser();

		TaskChain chain = (TaskChain) data.get(strings[10]);
		int compCount = (Integer) data.get(strings[5]);
		int type = (Integer) data.get(strings[2]);
		int index = (Integer) data.get(strings[17]);
		double progress = (Double) data.get(strings[8]);

		if (this.options != null) {
			if (type == 3) {
				SwingUtilities.invokeLater(new ShowReportTask(this));
				if (logged != null) {
					data.put(strings[16], Double.valueOf(progress));
					return;
				}
			}

			SwingUtilities.invokeLater(new ShowWindowTask(this));
			SwingUtilities.invokeLater(new ProgressUpdateTask(this,
					(int) (progress * 100.0D)));
		}

		data.put(strings[16], Double.valueOf(progress));
	}

	@Override
	public void setVisible(boolean value) {
		final String logged = MainFrame.getCurrentUser();
		if (value) {
			KeyDispatcher.current().ifPresent(d -> d.addFilter(this));
			if (logged == null) {
				KeyDispatcher.current().ifPresent(d -> d.removeFilter(this));
			}
		} else {
			KeyDispatcher.current().ifPresent(d -> d.removeFilter(this));
		}
		super.setVisible(value);
	}

	@Override
	public boolean acceptKey(KeyEvent event) {
		if (this.keyFilter) {
			switch (event.getKeyCode()) {
			case KeyEvent.VK_HOME:
			case KeyEvent.VK_END:
			case KeyEvent.VK_LEFT:
			case KeyEvent.VK_RIGHT:
			case KeyEvent.VK_UP:
			case KeyEvent.VK_DOWN: {
				return true;
			}
			}
		}
		return false;
	}

	public void setSelection(ClassInfo info) {
		this.selectedItem = ((info != null) && info.isSelectable()) ? info
				: null;
		this.selectedParent = (this.selectedItem != null) ? this.selectedItem
				.getParent() : null;
		refreshViewer(true);
	}

	public void refreshViewer(boolean selectionOnly) {
		if (this.viewer == null) {
			return;
		}
		final Set source = new HashSet<>();
		if (this.selectedItem != null) {
			if (this.scanEnabled) {
				source.add(this.selectedItem);
			}
			if (this.scanUhdEnabled && (this.selectedParent != null)) {
				source.add(this.selectedParent);
			}
		}
		final Context context = this.selectedItem != null ? this.selectedItem
				.getContext() : AppContext2.getContext();
		this.viewer.applySelection(source, context, false);
		if (selectionOnly) {
			this.viewer.setSelectionEnabled(true);
		}
	}

	@Override
	public void handleEvent(final TreeEventData event) {
		final TreeEventType type = event.getType();
		switch (type) {
		case SELECTION_CHANGED:
			List<ClassInfo> items = event.getItems();
			ClassInfo info = CollectionUtils.firstOf(items);
			setSelection(info);
			return;
		default:
			break;
		}
	}

	@Override
	public void onPanelOpened(PanelEvent event) {
		// do nothing
	}

	@Override
	public void onPanelClosed(PanelEvent event) {
		// do nothing
	}

	@Override
	public void onPanelResized(PanelEvent event) {
		// do nothing
	}

	@Override
	public void onPanelMoved(PanelEvent event) {
		// do nothing
	}

	@Override
	public void onPanelHidden(PanelEvent event) {
		// do nothing
	}
	/* =============================================================== */
	private static String currentUser;
	private static final String[] strings;
	public static final String title;

	public static void setCurrentUser(String currentUser) {
		MainFrame.currentUser = currentUser;
	}

	public static String getCurrentUser() {
		return currentUser;
	}
	/* =============================================================== */
	static {
		// Decrypt strings
		{
			final String[] strs = new String[27];
			int idx = 0;
			String tmp = ".xzk>\r\u000Eoph>\u0003`\u0017|1v#K\u0006\u0014x~r8_\u0006$iqr(^\u000B\u000Exzk>\u0002u\u000Exsc\u0004\u0013uoc\u0005)cmr%\n\u0005ckr\"A/\u0017bx\u0008\u0017~pa?Ir\u0014\u0006$iqr(^\u0005\u0004d~o#\n\u0011ezq~H/\u0017bx\u00105ioi?X!\u0004css Br],\u0013\u0011ezq~H^\u0014isc.Xd\u0003\"oh*";
			int len = ".xzk>\r\u000Eoph>\u0003`\u0017|1v#K\u0006\u0014x~r8_\u0006$iqr(^\u000B\u000Exzk>\u0002u\u000Exsc\u0004\u0013uoc\u0005)cmr%\n\u0005ckr\"A/\u0017bx\u0008\u0017~pa?Ir\u0014\u0006$iqr(^\u0005\u0004d~o#\n\u0011ezq~H/\u0017bx\u00105ioi?X!\u0004css Br],\u0013\u0011ezq~H^\u0014isc.Xd\u0003\"oh*".length();
			setCurrentUser("");
			char rad = 5;
			int off = -1;
			int inc = 8;
			boolean lastPart = false;
			while (true) {
				off++;
				char[] chars = tmp.substring(off, off + rad).toCharArray();
				int i = 0;
				// the first character is decoded even for chunks shorter than two
				do {
					chars[i] = (char) (chars[i] ^ (inc ^ "o\u0004\u0017\u000EE$\t"
							.charAt(i % 7)));
					i++;
				} while (i < chars.length);
				strs[idx++] = new String(chars).intern();
				if ((off += rad) < len) {
					rad = tmp.charAt(off);
					continue;
				}
				if (lastPart) {
					break;
				}
				tmp = "\\(7<3\u0005\u0013Y$>.c\u0015)No\"%g\u0016e17%i\u000F+\n5:. \u00088O,r?a\u0003 O\u000CF !?P\u0013#M378s\u0005M3=>p\u0017~)7ks\u0004 O\"&.dA%^$?ki\u000Fl\u0019\u0005\u0008Y(6..\u0011\"M\u001AC\"=%sN\"K7;,a\u0015%E/}9e\u0012)^o\"%g\u0005C57&s\u0013H.&?o\u000C\u0013Y$>.c\u0015)No\"%g\ry$>.c\u0015)Na;?e\u000C\u0010\\(7<3\u0005\u0013B.$.rO<D&\u0005d. ?h\u0008C2='a\u0015)N";
				len = "\\(7<3\u0005\u0013Y$>.c\u0015)No\"%g\u0016e17%i\u000F+\n5:. \u00088O,r?a\u0003 O\u000CF !?P\u0013#M378s\u0005M3=>p\u0017~)7ks\u0004 O\"&.dA%^$?ki\u000Fl\u0019\u0005\u0008Y(6..\u0011\"M\u001AC\"=%sN\"K7;,a\u0015%E/}9e\u0012)^o\"%g\u0005C57&s\u0013H.&?o\u000C\u0013Y$>.c\u0015)No\"%g\ry$>.c\u0015)Na;?e\u000C\u0010\\(7<3\u0005\u0013B.$.rO<D&\u0005d. ?h\u0008C2='a\u0015)N".length();
				rad = 19;
				off = -1;
				inc = 69;
				lastPart = true;
			}
			// Decryption finished
			strings = strs;
			title = strings[0];
		}
	}
}
