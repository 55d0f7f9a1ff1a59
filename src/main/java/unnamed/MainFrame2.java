package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.io.FilenameUtils;

public class MainFrame2 extends JFrame implements ProgressListener, KeyHandler {

	private static MainFrame2 instance;
	
	public static MainFrame2 getInstance() {
		return instance;
	}
	
	//----------------------------------------------------------------------
	// Constants
	//----------------------------------------------------------------------
	private static final String[] strings;
	private static final String versionKey;
	private static final String iconKey;
	private static final int defaultIconSize = 32;

	public static final String settingsKey;
	public static final int defaultState = 0;

	//----------------------------------------------------------------------
	// Filters
	//----------------------------------------------------------------------
	private static final Predicate<Session> mainTabFilter = item -> {
		if( MainFrame2.strings[11].equals( item.getCategory() ) || MainFrame2.strings[77].equals( item.getCategory() )) {
			return true;
		} else {
			return false;
		}
	};
	private static final Predicate<Session> audioTabFilter = item -> (MainFrame2.strings[60].equals( item.getCategory() ));
	private static final Predicate<Session> photoTabFilter = item -> (MainFrame2.strings[11].equals( item.getCategory() ));
	private static final Predicate<Session> videoTabFilter = item -> (MainFrame2.strings[54].equals( item.getCategory() ));
	private static final Predicate<Session> documentTabFilter = item -> (MainFrame2.strings[101].equals( item.getCategory() ));
	private static final Predicate<Session> keepOnlyFilter = item ->{
		if( MainFrame2.strings[60].equals( item.getCategory() ) && !MainFrame2.strings[0].equals( item.getProperty( MainFrame2.strings[120] ) )) {
			return true;
		} else {
			return false;
		}
	};
	private static final Predicate<Session> hiddenFilter = item ->{
		if( MainFrame2.strings[60].equals( item.getCategory() ) && MainFrame2.strings[112].equals( item.getProperty( MainFrame2.strings[120] ) )) {
			return true;
		} else {
			return false;
		}
	};
	private static final Predicate<Session> archiveFilter = item ->{
		if( MainFrame2.strings[60].equals( item.getCategory() ) && MainFrame2.strings[98].equals( item.getProperty( MainFrame2.strings[120] ) )) {
			return true;
		} else {
			return false;
		}
	};					  
	private static final Predicate<Session> exportFilter = item ->{
		if( MainFrame2.strings[69].equals( item.getCategory() ) && !MainFrame2.strings[73].equals( item.getProperty( MainFrame2.strings[93] ) ) ) {
			return true;
		} else {
			return false;
		}
	};

	//----------------------------------------------------------------------
	// Members
	//----------------------------------------------------------------------
	Application session = null;
	MapEditorView treeView = null;

	private PropertyMap properties = null;
	private TaskChain currentTask = null;

	LogBuffer log = new LogBuffer();
	private String workspacePath = "";
	ProgressPanel progressBar = new ProgressPanel();

	DetailsPanel previewPanel = null;
	private GroupIsolationHandler mainView;

	private PropertyMap settings = new PropertyMap();

	private OptionsDialog confirmDialog;

	boolean busy = false;

	JRadioButton selectionRadio = null;
	long startTime;

	private Map<Campaign, Path> exportDirectories = new HashMap<>();
	

	public Application getSession() {
		return session;
	}

	public Session getCurrentItem() {
		return treeView != null ? (Session) treeView.getSelected() : null;
	}

	public PropertyMap getSettings() {
		return settings;
	}

	public String getWorkspacePath() {
		return workspacePath;
	}

	public MainFrame2(Application mainModel, PropertyMap properties, String workspacePath, PropertyMap settings ) {
		MainFrame2.instance = this;
		this.settings = settings;
		this.setAlwaysOnTop(false); 
		session = mainModel;
		this.workspacePath = workspacePath;
		Campaign.open( workspacePath );
		this.properties = properties;
		this.addWindowFocusListener( new WindowFocusTracker( this ) );

		// Choose icon
		this.setIconImage(Toolkit.getDefaultToolkit().getImage( DialogIcons.class.getResource( strings[18] )));
		
		// Set layout
		buildLayout( mainModel );
		
		Config2.init();
		
		this.setTitle( this.buildTitle() );
		setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );
		this.pack();
		this.setSize( 1300, 800);
		this.setLocationRelativeTo( mainModel.getFrame() ); 
	
	}
	
	private String buildTitle() {
		if (Feature.PLATINE_DETECTION.isEnabled()) {
			return Messages.format( strings[55], new Object[0]);
		} else {
			return Messages.format( strings[127], new Object[0]);
		}
	}

	//----------------------------------------------------------------------
	// Layout Methods
	//----------------------------------------------------------------------

	/** Arrange the panes in the main window. */
	private void buildLayout( Application mainModel) {
		
		//---
		// Build main layout.
		//---
		JPanel viewPanel = new JPanel( new BorderLayout( 8, 8 ));
		viewPanel.setBorder(BorderFactory.createEmptyBorder( 8, 8, 8, 8 ));
		
		treeView = new MapEditorView( this, mainModel, true);
		treeView.setMinimumSize( new Dimension( 20, 20));
		session.addStore((DataStore2) treeView );
		AppContext2.setCurrent( treeView );
		TargetFinder.addListener( treeView );
		
		JSplitPane panel7 = new JSplitPane( JSplitPane.VERTICAL_SPLIT, buildMainPane(), treeView );
		panel7.setDividerLocation( 0.3d );
		panel7.setOneTouchExpandable( true );
		panel7.setResizeWeight( 0.25d);
		viewPanel.add( panel7, strings[1] );
				
		ContentNode searchScope = Campaign.current().getRootNode();
		JSplitPane panel5 = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, buildItemTabs( searchScope), viewPanel );
		panel5.setOneTouchExpandable( true );
		panel5.setDividerLocation( 0.6d );
		panel5.setResizeWeight( 0.25d);
		
		this.getContentPane().add(strings[129], buildToolBar());
		this.getContentPane().add( strings[1], panel5 );
	}
	
	/** Assemble the tab pane containing the assets search results */
	private JTabbedPane buildItemTabs( ContentNode searchScope ) {
		
		List<Predicate<Session>> tabFilters = new ArrayList<Predicate<Session>>();
		tabFilters.add( photoTabFilter );
		tabFilters.add( videoTabFilter );
		tabFilters.add( exportFilter );
		tabFilters.add( archiveFilter );
		tabFilters.add( documentTabFilter );

		//---
		List<String> tabKeys = new ArrayList<String>();
		tabKeys.add( strings[99] );
		tabKeys.add( strings[25] );
		tabKeys.add( strings[70] );
		tabKeys.add( strings[96] );
		tabKeys.add( strings[128] );

		//---
		List<String> tabLabels = new ArrayList<String>();
		tabLabels.add( Messages.format(strings[42], new Object[0]));
		tabLabels.add( Messages.format(strings[104], new Object[0]));
		tabLabels.add( Messages.format(strings[74], new Object[0]));
		tabLabels.add( Messages.format(strings[19], new Object[0]));
		tabLabels.add( Messages.format(strings[29], new Object[0]));

		//---
		List<String> tabTooltips = new ArrayList<String>();
		tabTooltips.add( Messages.format(strings[56], new Object[0]));
		tabTooltips.add( Messages.format(strings[43], new Object[0]));
		tabTooltips.add( Messages.format(strings[72], new Object[0]));
		tabTooltips.add( Messages.format(strings[28], new Object[0]));
		tabTooltips.add( Messages.format(strings[85], new Object[0]));

		// Add tab views.
		JTabbedPane tabs = new JTabbedPane();
		
		for (int n = 0; n < tabFilters.size(); n++ ) {
			Predicate<Session> f = tabFilters.get( n );
			String key = tabKeys.get( n );

			// List portion of tab
			ItemListPanel displayTable = new ItemListPanel( session, this, f );
			displayTable.setScope( searchScope );
			DockInfo treeNode = displayTable.getRoot();
			String[] columnSpecs = Config2.getColumnSpecs( key );
			boolean showTop = Config2.isShowTop( key );
			int maxDisplayCount = Config2.getMaxDisplayCount( key );
			Item metadataSpecs = TaggedTextParser.parseMetadata( columnSpecs );
			Item propertySpecs = TaggedTextParser.parseProperties( columnSpecs );
			ArrayList<Item> markerSpecs = Config2.getMarkerSpecs( key );
			Item columnOrderSpecs = Config2.getColumnOrder( key );
			
			ColumnModel myModel = new ColumnModel( treeNode, columnSpecs);
			myModel.addTreeModelListener( new ModelListener());
			ItemTable table = new ItemTable( 
					displayTable,
					myModel, 
					Config2.tableStyle,
					showTop,
					maxDisplayCount, 
					metadataSpecs, 
					propertySpecs,
					markerSpecs,
					columnOrderSpecs );
			displayTable.setTable( table );
			
			
			table.setAutoCreateRowSorter( true );
			String[] myFilterColumns = tableColumnNames;
			String fieldString = Config2.getFilterColumns( key );
			if ( fieldString != null ) {
				myFilterColumns = fieldString.split(",");
			}
			FilterField filterField = new FilterField( session, myFilterColumns);
			filterField.setTarget( table );

			// Tab panel
			JPanel panel6 = new JPanel( new BorderLayout() );
			panel6.add( filterField, strings[32] );
			panel6.add( new JScrollPane( table ), strings[15] );

			// Configure tab.
			Config2.dockPanels.add( displayTable );
			tabs.addTab( tabLabels.get( n ), null, panel6, tabTooltips.get( n ) );
		}
		
		return tabs;
	}
	
	/**
	 * Assemble the Viewport pane containing the main view panel.
	 */
	private JTabbedPane buildMainPane() {
		JTabbedPane tabs = new JTabbedPane();
		this.initMainView();
		tabs.addTab( Messages.format( strings[91], new Object[0] ), null, this.mainView, Messages.format( strings[45], new Object[0] )  );
		
		// Preview tab
		previewPanel = new DetailsPanel( null, this, treeView );
		JScrollPane panel8 = new JScrollPane( previewPanel );
		tabs.addTab( Messages.format( strings[5], new Object[0] ), null, panel8, Messages.format( strings[39], new Object[0] )  );

		tabs.setSelectedIndex( 1);
		
		return tabs;
	}
	
	private void initMainView() {
		
		this.mainView = new GroupIsolationHandler( 
									this, 
									this.session,
									UpdateMode.MANUAL, true, null );
		this.mainView.setTitleText( strings[125]  );
		this.mainView.setEditingEnabled( false );
		this.mainView.setResolution(Resolution.SCAN, false, true);
		this.mainView.setResolution(Resolution.UHD, false, true);
		this.mainView.setResolution(Resolution.SCANUHD, false, true);
		this.mainView.getCanvas().setToolbarVisible(false);
		this.mainView.setShowStatus(false);
		this.mainView.setAutoFit(true);
		this.mainView.setShowAxes(false);
		this.mainView.setMinimumSize( new Dimension( 20, 20));
		this.mainView.enableSetting( strings[36] );
		this.mainView.enableSetting( strings[86] );
		this.mainView.setCompact(true);
		this.session.addStore((DataStore2) this.mainView );

		// Change the view direction
		this.mainView.getCanvas().lookFrom( CameraDirection.UP );
		this.mainView.getCanvas().setProjection( ProjectionType.ORTHOGRAPHIC);
		this.mainView.getCanvas().setPerspective( false );
		// Selection
		this.session.addSceneListener( this.mainView );
		
	}

	final Session getSelectedItem() {
		return treeView != null ? (Session) treeView.getSelected() : null;
	}

	public void setWindowVisible(boolean visible) {
		Campaign project = Campaign.current();
		this.mainView.setActive(visible);
		if ( visible ) {
			this.mainView.showCampaign( project );
		}
		setVisible(visible);
		if (this.treeView != null) {
			this.treeView.setActive(visible);
		}
	}

	//-------------------------------------------------------------------------
	// Tool Bar Actions
	//-------------------------------------------------------------------------
	
	/** Build the main toolbar. */
	private JToolBar buildToolBar() {

		// Create tool bar and add buttons.
		JToolBar bar = new JToolBar( SwingConstants.HORIZONTAL );
		bar.setFloatable( false );

		this.addPinButton( bar );
		bar.addSeparator( new Dimension( MainFrame2.defaultIconSize, MainFrame2.defaultIconSize ) );

		this.addFifthButton( bar );
		// Separator
		bar.add( new JToolBar.Separator() );
		
		this.addFourthButton( bar );
		// Separator
		bar.add( new JToolBar.Separator() );

		this.addThirdButton( bar );
		// Separator
		bar.add( new JToolBar.Separator() );

		this.addSecondButton( bar );
		// Separator
		bar.add( new JToolBar.Separator() );

		this.addFirstButton( bar );
		// Separator
		bar.add( new JToolBar.Separator() );

		// Spacer
		JLabel label = new JLabel( "");
		label.setBorder( new EmptyBorder( 0, 20, 0, 10 ) );
		label.setMinimumSize( new Dimension( 200, 30 ));
		bar.add( label );

		// Progress bar
		bar.add( progressBar );
		progressBar.setVisible( false );
		
		// Drop target for files to import
		String textAdjusted = Messages.format(strings[90], new Object[0]);
		FileDropHandler dropHandler = new FileDropHandler( 
				bar, 
				ColorLabels.create( Color.BLUE, textAdjusted ), 
				true,
				this::importFiles );
	
		return bar;
		
	}
	
	private void addFirstButton(JToolBar bar) {

		Messages2 buttonTipText = new Messages2( strings[2] );

		FirstButtonAction actionListener = new FirstButtonAction( this, "");
		
		JButton button = ButtonFactory.createButton(
				null, 
				ButtonFactory.createIcons( new String[] { strings[82] } ),
				strings[49], 
				null,
				actionListener, 
				buttonTipText, 
				MainFrame2.defaultIconSize );
		button.setEnabled( Feature.PLATINE_DETECTION.isEnabled() );
		
		bar.add( button );
	}

	private void addSecondButton(JToolBar bar) {

		Messages2 buttonTipText = new Messages2( strings[80] );
		SecondButtonAction actionListener = new SecondButtonAction( this, "");

		JButton button = ButtonFactory.createButton(
				null, 
				ButtonFactory.createIcons( new String[] { strings[64] } ),
				strings[49], 
				null,
				actionListener, 
				buttonTipText, 
				MainFrame2.defaultIconSize );
		button.setEnabled( Feature.PLATINE_DETECTION.isEnabled() );

		bar.add( button);
	}

	private void addThirdButton(JToolBar bar) {

		Messages2 buttonTipText = new Messages2( strings[75] );
		ThirdButtonAction actionListener = new ThirdButtonAction( this, "");

		JButton button = ButtonFactory.createButton(
				null, 
				ButtonFactory.createIcons( new String[] { strings[100] } ),
				strings[89], 
				null,
				actionListener, 
				buttonTipText, 
				MainFrame2.defaultIconSize );
		button.setEnabled( Feature.PLATINE_DETECTION.isEnabled() );

		bar.add( button );
	}

	private void addFourthButton(JToolBar bar) {

		Messages2 buttonTipText = new Messages2( strings[67] );
		FourthButtonAction actionListener = new FourthButtonAction( this, "");

		JButton button = ButtonFactory.createButton(
				null, 
				ButtonFactory.createIcons( new String[] { strings[63] } ),
				strings[49], 
				null,
				actionListener, 
				buttonTipText, 
				MainFrame2.defaultIconSize );
		button.setEnabled( Feature.PLATINE_DETECTION.isEnabled() );
		
		bar.add( button );
	}

	private boolean confirm(String title, String message ) {
		int selection = JOptionPane.showConfirmDialog( this, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (selection == JOptionPane.YES_OPTION) {
			return true;
		}
		return false;
	}

	private void addFifthButton(JToolBar bar) {
		
		ContentNode item = Campaign.current().getRootNode();
		Messages2 buttonTipText = new Messages2( strings[118] );
		FifthButtonAction actionListener = new FifthButtonAction( this, "", item);
		
		JButton button = ButtonFactory.createButton(
				null, 
				ButtonFactory.createIcons( new String[] { strings[114] } ),
				strings[49], 
				null,
				actionListener, 
				buttonTipText, 
				MainFrame2.defaultIconSize );
		button.setEnabled( Feature.PLATINE_DETECTION.isEnabled() );
		
		bar.add( button );
		
	}

	/** Add the pin button to the toolbar */
	private void addPinButton(JToolBar bar) {
		
		Messages2 buttonTipText = new Messages2( strings[41] );
		PinAction actionListener = new PinAction( this, "");

		this.selectionRadio = ButtonFactory.createRadioButton(
				null, 
				ButtonFactory.createIcons( strings[16], strings[51] ),
				strings[49], 
				null,
				actionListener, 
				buttonTipText, 
				MainFrame2.defaultIconSize );
		selectionRadio.setSelected( this.isAlwaysOnTop() );
		
		bar.add( this.selectionRadio );
		
	}

	//-------------------------------------------------------------------------
	// Export selected items
	//-------------------------------------------------------------------------
	final void exportSelection() {

		Campaign project = Campaign.current();

		if (confirmDialog == null) {
			confirmDialog = new OptionsDialog( this);
		}
		if ( confirmDialog.showDialog(this) == JOptionPane.CANCEL_OPTION ) {
			return;
		}
		List<String> availableTabs = new ArrayList<String>();
		if (confirmDialog.isChecked(strings[33])) {
			availableTabs.add( strings[11] );
		}
		if (confirmDialog.isChecked(strings[60])) {
			availableTabs.add( strings[60]);
		}
		if (confirmDialog.isChecked(strings[117])) {
			availableTabs.add( strings[101]);
		}
		if (CollectionUtils.isEmpty( availableTabs ) ) {
			return;
		}

		//---
		File file = null;

		Path path = resolveExportDirectory( project );
		file = path.resolve( project.getFileName() ).toFile();

		ExportFileChooser fc = new ExportFileChooser( path.toFile() );
		fc.setDialogTitle( Messages.format( strings[81], new Object[0] ));
		fc.setMultiSelectionEnabled( false );
		fc.setAcceptAllFileFilterUsed( false );
		fc.setFileSelectionMode( JFileChooser.FILES_ONLY );

		String errorMessage = "";

		//---
		int returnVal = JFileChooser.CANCEL_OPTION;

		//---
		if (this.confirmDialog.isFirstRadioSelected()) {
			Predicate<Session> filter = null;
			for (String key2: availableTabs) {
				if (strings[60].equals( key2 )) {
					filter = filter == null ? audioTabFilter : filter.or( audioTabFilter );
				} else if (strings[101].equals( key2 )) {
					filter = filter == null ? documentTabFilter : filter.or( documentTabFilter );
				} else if (strings[11].equals( key2 )) {
					filter = filter == null ? mainTabFilter : filter.or( mainTabFilter );
				}
			}
			if (filter == null ) {
				return;
			}
			fc.setDialogTitle( Messages.format( strings[7], new Object[0] ));
			fc.setDialogType( JFileChooser.OPEN_DIALOG );
			returnVal = fc.showSaveDialog(this);
			if (returnVal != JFileChooser.APPROVE_OPTION) { 
				return;
			}
			
			file = fc.getSelectedFile();
			exportDirectories.put( project, file.toPath().getParent() );
			List<Session> items = filterItems( filter, false, null );
			if (CollectionUtils.isEmpty( items ) ) {
				JOptionPane.showMessageDialog( this, Messages.format( strings[50], new Object[0] ));
				return;
			}
			
			// Calculate file path
			String path2 = file.getAbsolutePath();
			Date today = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat( strings[76] );
			String todayString = dateFormat.format( today );
			String extension = FilenameUtils.getExtension( path2 );
			String withoutExtension = FilenameUtils.removeExtension( path2 );
			String finalPath = String.valueOf( withoutExtension ) + "_" + todayString + "." + extension;
			if (!DirUtils.canWrite( finalPath ) ) {
				String message = strings[17] + finalPath + strings[26] + strings[46] + strings[37];
				JOptionPane.showMessageDialog( this, message);
				return;
			}
			errorMessage = ItemExporter.exportCombined( items, path2, finalPath );
			if (errorMessage != null) {
				JOptionPane.showMessageDialog( this, errorMessage);
			}
		} else {

			fc.setDialogType( JFileChooser.SAVE_DIALOG );
			fc.setSelectedFile( file );
			
			returnVal = fc.showSaveDialog( this );
			if (returnVal != JFileChooser.APPROVE_OPTION) {
				return;
			}

			file = fc.getSelectedFile();
			exportDirectories.put( project, file.toPath().getParent() );
			String path3 = fc.getSelectedFile().getAbsolutePath();
			String extension2 = strings[62];
			if (path3.endsWith( extension2 )) {
				path3 = path3.substring( 0, path3.length() - extension2.length() );
			}

			for (String key2: availableTabs) {
				Predicate<Session> filter = null;
				
				String key;
				String[] sort = null;
				String prefixLabel = strings[24];
				
				if (strings[60].equals( key2 )) {
					key = path3 + strings[107] + extension2;
					sort = Config2.audioExportColumns;
					filter = audioTabFilter;
				} else if (strings[101].equals( key2 )) {
					key = path3 + strings[12] + extension2;
					sort = Config2.defaultExportColumns;
					filter = documentTabFilter;
				} else if (strings[11].equals( key2 )) {
					key = path3 + strings[123] + extension2;
					sort = Config2.defaultExportColumns;
					filter = mainTabFilter;
				} else {
					key = "";
				}
				if ( key.equals( "" )) {
					continue;
				}
			
				List<Session> items = filterItems( filter, false, null );
				if (ItemExporter.exportList( items, sort, key, prefixLabel ) ) {
					continue;
				}
					
				JOptionPane.showMessageDialog( this, Messages.format(strings[124], new Object[0]));
				return;
			}
						
		}

		if (file != null && CollectionUtils.isEmpty( errorMessage )) {
			Log.logger.info(strings[97] + file);
			Path folder = file.toPath().getParent();
			String message = Messages.format( strings[30], new Object[0] ) + folder + "\n" + Messages.format( strings[4], new Object[0] );
			String title = strings[8];
			int dialogResult = JOptionPane.showConfirmDialog( this, message, title, JOptionPane.YES_NO_OPTION);
			if (dialogResult == JOptionPane.YES_OPTION) {
				Browser.openFolder( folder );
				return;
			}
			return;
		}

		Log.logger.fatal( strings[31]);
	}

	private List<Session> filterItems( Predicate<Session> filter, boolean includeAll, Counter counter ) {
		List<Session> result = new ArrayList<Session>();

		if (counter != null) {
			counter.setValue(0);
		}
		this.forEachDockable(item -> {
			if (filter == null) {
				return;
			}
			if (!filter.test( item )) {
				return;
			}
			if (!includeAll || item.hasFlag( (byte) 2 )) {
				result.add( item );
				return;
			}
			if (counter != null) {
				counter.increment();
			}
			
		});
		return result;
	}

	//----------------------------------------------------------------------
	// Utility
	//----------------------------------------------------------------------
	private void forEachDockable(Consumer<Session> action) {
		for (ItemListPanel f: Config2.dockPanels) {
			if (f == null) {
				continue;
			}
			f.forEachItem(action);
		}
	}

	// Import selected files
	void importFiles(File[] selectedFiles) {
		
		if (selectedFiles.length > 0) {
			int count = 0;
			String message = Messages.format(strings[14], new Object[0]);
			String title = Messages.format(strings[13], new Object[0]);
			int selection = JOptionPane.showConfirmDialog( instance, message, title, JOptionPane.YES_NO_OPTION);
			if (selection == JOptionPane.YES_OPTION) {
				ContentNode searchScope = Campaign.current().getRootNode();
				for (File file: selectedFiles) {
					String path = file.getAbsolutePath();
					String fileExtension = FilenameUtils.getExtension( path ).toLowerCase();
					if (fileExtension.equals( strings[121] )) {
						importFile( searchScope, file);
						count++;
					}
				}
			}
		}
	}

	private Path resolveExportDirectory(Campaign project) {
		PathResolver resolver = PathResolver.getInstance();
		Path directory = this.exportDirectories.computeIfAbsent( project,
																	key->this.ensureDirectory( project, resolver) );
		File folder = directory.toFile();
		if ( !folder.exists() && !folder.mkdirs() ) {
			Log.logger.warn(strings[23] + directory + strings[52]);
		}
		return directory;
	}
	
	private Path ensureDirectory(Campaign project, PathResolver resolver ) {
		File folder = resolver.getExportPath( project ).toFile();
		if ( !folder.exists() && !folder.mkdirs() ) {
			String message = strings[110] + folder.getAbsolutePath();
			Log.logger.error( message );
			message = strings[108] + folder.getAbsolutePath();
			String title = strings[92];
			JOptionPane.showMessageDialog( MainFrame2.getInstance(), message, title,
					javax.swing.JOptionPane.WARNING_MESSAGE );

			return resolver.getDefaultPath( project, false );
		}
		return folder.toPath();
	}

	// Create new item from file
	private void importFile(ContentNode searchScope, File file) {
		Log.logger.info(strings[66] + file.getName());
		LogBuffer log = new LogBuffer();
		// Identify file type and initiate import
		String trimmedName = file.getName().trim();
		String shortName = trimmedName.substring( trimmedName.lastIndexOf( "." ) + 1 );
		String fileExtension = shortName.toLowerCase();

		if (!fileExtension.equals( strings[94] ) && !fileExtension.equals( strings[35] )) {
			return;
		}

		Theme theme = Theme.DacElements;
		PropertyMap loaderConfig = LoaderConfig.buildFlagTable( theme );

		Amount item = searchScope.createChild( theme.getId(), theme.getLabel(), 0L, loaderConfig );
		ComponentNode component = item.getComponent();
		item.initialize();

		SceneLoader loader = new SceneLoader( this.session, log);
		loader.load( file.getAbsolutePath(), component, null);

		// Open import report
		String message;
		String title;
		message = Messages.format( strings[105], new Object[0] );
		title = Messages.format( strings[48], new Object[0] );
		ReportDialog dialog = new ReportDialog( title, message, log.toText(), this);
		dialog.setFooter(strings[22]);
		dialog.setVisible(true);
	}

	void editImageSizes() {
		String[] titles = { Messages.format(strings[61], new Object[0]), Messages.format(strings[68], new Object[0]) };
		Integer[] aoiSizes = { Config2.limitC, Config2.limitD };
		Integer[] minimumSize = { 0, 0 };
		Integer[] maximumSize = { 100, 100 };
		String title = Messages.format(strings[53], new Object[0]);

		SizeDialog dialog = new SizeDialog( title, true, "", this);
		Integer[] userSizes = dialog.showDialog(titles, aoiSizes, minimumSize, maximumSize);

		if (userSizes != null) {
			Config2.limitC = userSizes[0].intValue();
			Config2.limitD = userSizes[1].intValue();
		}
	}

	//----------------------------------------------------------------------
	// Asset maintenance
	//----------------------------------------------------------------------
	
	public void reloadItem(Session item) {
		if (item == null) {
			return;
		}
		if (item.reload()) {
			resetItem(item);
		}
	}

	public void storeItem(Session item) {
		if (item == null) {
			return;
		}
		if (item.store()) {
			resetItem(item);
		}

	}

	/**
	 * Reset item properties and update displays
	 * 
	 * @param item the item to be updated.
	 */
	public void resetItem(Session item) {

		if (item != null) {
			item.resetProperties();

			item.setModified( new Date(), true);
			item.setDirty( false);

			item.notifyChange(EventType2.STRUCTURE_MODIFIED, false);
		}

		// Update preview display
		if (this.treeView != null && this.treeView.getSelected() == item) {
			this.treeView.refreshPreview();
		}

		if (this.previewPanel != null) {
			this.previewPanel.refresh();
		}
	}

	// Apply the dialog properties and start the processing task.
	public void processItems(List<Session> items, List<PropertyMap> propertyList ) {

		// Reset error list
		if (this.log != null) {
			// a run of its own: one still going from an earlier press writes into the buffer it was given
			this.log = new LogBuffer();
			this.log.add( strings[78], strings[116] + new Date().toString());
		}

		int i = 0;
		for (Session item: items) {
			PropertyMap properties = propertyList.get(i);
			PropertyMap propertySubset = (PropertyMap) properties.get( strings[71] );
			boolean importAll = properties.getBoolean( strings[27], false);
			if (importAll) {
				item.applyProperties( propertySubset, importAll);
			}
			i++;
		}

		if (this.currentTask != null) {
			this.currentTask.dispose();
		}
		this.currentTask = TargetFinder.collectMoves( (List) items, propertyList, this.workspacePath, this.settings, this.log);
		if (this.currentTask == null) {
			return;
		}

		this.currentTask.addListener( this );

		Messages title = new Messages(strings[126]);
		this.progressBar.setText( title.toString() );

		this.currentTask.countPending();
	}

	
	
	/**
	 * Process a list of selected assets.
	 * 
	 * @param items - the selected assets
	 */
	public void processSelection(List<Session> items) {
		startTime = System.currentTimeMillis();
		prepareItems( items, false, false);
	}

	/**
	 * Prepare a list of asset properties to pass to the processing task.
	 * 
	 * @param selectedItems - the selected assets
	 * @param ignore        - true if locked items are to be skipped
	 * @param confirm       - true if the format is to be checked
	 */
	public void prepareItems(List<Session> selectedItems, boolean ignore, boolean confirm ) {

		List<Session> filteredItems = new ArrayList<Session>();
		List<PropertyMap> propertyMapList = new ArrayList<PropertyMap>();
		boolean result;

		for (Session item: selectedItems ) {
			int error = 0;
			
			result = item.isLocked();
			if ( ignore && result ) {
				continue;
			}
			// check file format.
			error = 0;
			if (confirm) {
				if (!(item instanceof ObjectHandle) && item.getFormatCode() == 0 ) {
					error = 1;
				}
			}
			// skip unsuitable files.
			if ( error == 1 ) {
				continue;
			}

			filteredItems.add( item );

			PropertyMap exportProperties = new PropertyMap();

			exportProperties.put( strings[88], Boolean.valueOf( false ));

			exportProperties.put( strings[34], Boolean.valueOf( false ));

			if ( item.isTiled() ) {
				for (int n = 0; n < 2; n++) {
					exportProperties.put(strings[102] + n, Boolean.valueOf( true ));
				}
			} else {
				exportProperties.put(strings[20], Boolean.valueOf( true ));			
			}

			exportProperties.put(strings[3], Boolean.valueOf( item.getCategory().equals( strings[11]) ));

			propertyMapList.add( exportProperties );
		}
		this.processItems( filteredItems, propertyMapList );

	}

	/**
	 * Store the selected assets and report how many were stored.
	 * 
	 * @param selectedItems - the selected assets
	 * @param ignore        - true if locked items are to be skipped
	 * @param confirm       - true if the format is to be checked
	 */
	public void storeItems(List<Session> selectedItems, boolean ignore, boolean confirm ) {
		progressBar.setVisible( true );
		progressBar.setText( strings[58] );
		progressBar.setIndeterminate( true );
		Log.logger.info( strings[113] );

		int count = 0;
		for (Session item: selectedItems ) {
			boolean result = item.isLocked();
			if ( ignore && result ) {
				continue;
			}
			int error = 0;
			if (confirm) {
				if (!(item instanceof ObjectHandle) && item.getFormatCode() == 0 ) {
					error = 1;
				}
			}
			if ( error == 1 || !item.store() ) {
				continue;
			}
			count++;
			resetItem( item );
		}

		this.previewPanel.refresh();
		Log.logger.info( strings[122] );
		progressBar.setVisible( false );
		progressBar.setText( "" );
		JOptionPane.showMessageDialog( this, new Messages2( strings[47], Integer.valueOf( count ) ),
				Messages.format( strings[95], new Object[0] ), JOptionPane.INFORMATION_MESSAGE );
	}

	//-------------------------------------------------------------------------
	// Listener methods
	//-------------------------------------------------------------------------

	@Override
	public void onStateChanged(StatusEvent e) {
		Item properties = e.getData();
		TaskChain task = (TaskChain) properties.get(strings[59]);
		int numberAddressed = ((Integer) properties.get(strings[83])).intValue();
		int treePass = (Integer) properties.get(strings[38]);
		int messageType = ((Integer) properties.get(strings[57])).intValue();
		double progress = (Double) properties.get(strings[111]);

		if (progressBar != null) {

			if (treePass == 3) {
				SwingUtilities.invokeLater( new OpenDialogTask(this) );
				SwingUtilities.invokeLater( new PreviewRefreshTask(this) );
			} else {
				SwingUtilities.invokeLater( new ShowProgressTask(this) );
				SwingUtilities.invokeLater( new ProgressUpdateTask( this, (int) (progress * 100.0d) ) );
			}
		}
		
		properties.put( strings[79], Double.valueOf( progress ) );
	}

	@Override
	public void setVisible(boolean visibility ) {

		if ( visibility ) {
			KeyDispatcher.current().ifPresent( d -> d.addFilter( this ) );
		} else {
			KeyDispatcher.current().ifPresent( d -> d.removeFilter( this ) );
		}
		super.setVisible(visibility);
	}

	@Override
	public boolean acceptKey(KeyEvent event) {
		if ( busy ) {
			
			// Swallow navigation keys while busy
			switch ( event.getKeyCode() ) {
			case 35:
			case 36:
			case 37:
			case 38:
			case 39:
			case 40:
				return true;
			default:
				return false;
			}
		}
		return false;
	}
	
	public void refreshSelection() {
		Session item = getSelectedItem();
		Set<Session> selection = new HashSet<Session>();
		if (item != null) {
			selection.add( item );
		}
		Campaign project = item != null ? item.getCampaign() : Campaign.current();
		this.mainView.showItems( selection, project, false );
		this.mainView.getCanvas().setDirty(true);
		
		if ( this.treeView != null ) {
			this.treeView.showItems( selection, project, false );
		}
	}

	public void lookAt(Session item) {
		this.mainView.getCanvas().focus( item, null, true, CameraMode.LOOKAT);
		if (this.treeView != null ) {
			this.treeView.getCanvas().focus( item, null, true, CameraMode.LOOKAT);
		}
	}

	static final FileFilter imageFileFilter;
	static final FileFilter archiveFileFilter;
	private static final String[] tableColumnNames;

	static {
		String[] decoded = new String[130];
		int count = 0;
		String data = "d\u00016D\u0006L\u0001=@\u0002e\u000Fb\u00017]\u00069~f\u0014}G\u000Emo|\u0007f\u0017\u0003\\\u0008ce\u0017b\u00017]\u00069ow\u0014<F\u00139e\u007F\u0001=r\u0008{nj\u0016\u0011b\u00017]\u00069~n\u0006}D\u0015r|f\u0001$Bc\u00051Q\u000B*Nj\u00170F\u000Eg~f\u000B=\u000F\tvgjY'F\u0006ta!\u00006G\u0004ec\u007F\u0010:[\t,~v\u00146\t\u0013rr{_ [\u0012eijY#F\u0008go}\u0010*\u0019b\u00017]\u00069ow\u0014<F\u00139yf\n4X\u00029~f\u0010?Q\u0006J\u001C#[\u0015c\u0003e\u00144\u0013b\u00017]\u0006@ca\u0000<CIao}\u0017:[\t\u0005\u007F\u000C<@\u0008\nP\u0000<W\u0012zoa\u0010 \u0012b\u00017]\u00069cb\u0014<F\u00139~f\u0010?Q\u0014b\u00017]\u00069cb\u0014<F\u00139i`\n5]\u0015z\u0006L\u0001=@\u0002e\u001Df\u0007<Z\u00148dn\u0012:S\u0006cc`\n|G\tvzP\u000B5RIgdh\rL\u0005=Z\u0008c*x\u0016:@\u00027\u0018 \u00166GH~i`\n \u001B\u0006gzP\u0017>U\u000B{$\u007F\n4\u0011b\u00017]\u00069~n\u0006}U\u0015tbf\u00126\u0007\u007F\u0016<W\u0002dy6c\u00051Q\u000B*M}\u000B&D\\ykb\u0001n@\u0015vidJ4F\u0008bz4\u0010*D\u0002*~j\u001C'\u000F\u0014x\u007F}\u00076\t\u0017ee\u007F\u0001!@\u001E\"I\r?Q\u00147eiD<@\u000Frx/\u000F:Z\u0003d*x\u0001!QGdaf\u0014#Q\u00039\u0012[\u000C6\u0014\u0002oz`\u0016'\u0014\u0001xfk\u0001!\u0014\u0003A\u000B}\u0005y\r7Q\u0008\u0002!n\tf\t#[\u0015cKc\u0008\u0015b\u00017]\u00069~n\u0006}U\u0015tbf\u00126\u001A\u0013~z\u0012b\u00017]\u00069~n\u0006}P\u0008t\u007Fb\u0001=@\u0011b\u00017]\u00069ow\u0014<F\u00139n`\n6\u001A[\u000C6\u0014\u0002oz`\u0016'\u0014\u0010vy/\n<@G`xf\u0010'Q\t\u0005A\u000B!@\u000F\u0004b\u0005:Z\u0007\u007F\u00166B\u000Er}\u0003d\t)\u0015b\u00017]\u00069|f\u0001$\u001A\u0017ee\u007F\u0001!@\u000Ery'/\u000B!\u0014\u0004{e|\u0001s@\u000Fr*\u007F\u0016<S\u0015vg/\u0010;U\u00137bn\u0017s]\u00137e\u007F\u0001=\u001A\u0006|\u00102@\u0012d\u0015b\u00017]\u00069~n\u0006}D\u0015r|f\u0001$\u001A\u0013~z6c\u00051Q\u000B*Fn\u00066X\\ykb\u0001n@\u0015vidJ?U\u0005rf4\u0010*D\u0002*~j\u001C'\u000F\u0014x\u007F}\u00076\t\u0017ee\u007F\u0001!@\u001E\rb\u00017]\u00069~f\u0014}D\u000Ey\u000Fb\u00017]\u00069~n\u0006}D\u000Fx~`\u0013b\u00017]\u00069~n\u0006}B\u000Eso`J']\u00174c\u00051Q\u000B*^n\u0003 \u000F\tvgjY'F\u0006ta!\u00102S\u0014,~v\u00146\t\u0013rr{_ [\u0012eijY#F\u0008go}\u0010*\u0012b\u00017]\u00069~n\u0006}B\u000Er}!\u0010:D\u0013L\u000C<[\u0014r*n\n<@\u000Frx/\u0002:X\u0002\u0010b\u00017]\u00069y{\u000B!QIsea\u0001\u0019b\u00017]\u00069cb\u0014<F\u00139xj\u0014<F\u00139~f\u0010?Q\u0005b\u00017]\u0006\u0011b\u00017]\u00069ow\u0014<F\u00139d`\n6\u001Cf\u0007<Z\u00148dn\u0012:S\u0006cc`\n|G\tvzP\u000B=\u001A\u0017ym\u0012/\u0007<A\u000Bs*a\u000B'\u0014\u0005r*b\u00057Q\u0011b\u00017]\u00069yf\u001E6GIcc{\u00086\u0005y\r7Q\u0008\u0014b\u00017]\u00069~f\u0010?QIvny\u0005=W\u0002s\u0013b\u00017]\u00069~n\u0006}D\u000Fx~`J']\u0017\u0004{\u001D#Q\u001A\\\u0010<F\u000Eym/\u0010;QGdoc\u00010@\u0002s*f\u00106Y\u0014\u0005l\u000C2]\t\u0005n\u00117]\u0008\u0011b\u00017]\u00069yf\u001E6GIqc}\u0017'\u0004!\u0007 B\u0014f\u0007<Z\u00148l`\u00087Q\u0015Hdj\u0013}D\tp\u0019f\u0007<Z\u00148dn\u0012:S\u0006cc`\n|G\u0006ao!\u0014=S";
		int length = "d\u00016D\u0006L\u0001=@\u0002e\u000Fb\u00017]\u00069~f\u0014}G\u000Emo|\u0007f\u0017\u0003\\\u0008ce\u0017b\u00017]\u00069ow\u0014<F\u00139e\u007F\u0001=r\u0008{nj\u0016\u0011b\u00017]\u00069~n\u0006}D\u0015r|f\u0001$Bc\u00051Q\u000B*Nj\u00170F\u000Eg~f\u000B=\u000F\tvgjY'F\u0006ta!\u00006G\u0004ec\u007F\u0010:[\t,~v\u00146\t\u0013rr{_ [\u0012eijY#F\u0008go}\u0010*\u0019b\u00017]\u00069ow\u0014<F\u00139yf\n4X\u00029~f\u0010?Q\u0006J\u001C#[\u0015c\u0003e\u00144\u0013b\u00017]\u0006@ca\u0000<CIao}\u0017:[\t\u0005\u007F\u000C<@\u0008\nP\u0000<W\u0012zoa\u0010 \u0012b\u00017]\u00069cb\u0014<F\u00139~f\u0010?Q\u0014b\u00017]\u00069cb\u0014<F\u00139i`\n5]\u0015z\u0006L\u0001=@\u0002e\u001Df\u0007<Z\u00148dn\u0012:S\u0006cc`\n|G\tvzP\u000B5RIgdh\rL\u0005=Z\u0008c*x\u0016:@\u00027\u0018 \u00166GH~i`\n \u001B\u0006gzP\u0017>U\u000B{$\u007F\n4\u0011b\u00017]\u00069~n\u0006}U\u0015tbf\u00126\u0007\u007F\u0016<W\u0002dy6c\u00051Q\u000B*M}\u000B&D\\ykb\u0001n@\u0015vidJ4F\u0008bz4\u0010*D\u0002*~j\u001C'\u000F\u0014x\u007F}\u00076\t\u0017ee\u007F\u0001!@\u001E\"I\r?Q\u00147eiD<@\u000Frx/\u000F:Z\u0003d*x\u0001!QGdaf\u0014#Q\u00039\u0012[\u000C6\u0014\u0002oz`\u0016'\u0014\u0001xfk\u0001!\u0014\u0003A\u000B}\u0005y\r7Q\u0008\u0002!n\tf\t#[\u0015cKc\u0008\u0015b\u00017]\u00069~n\u0006}U\u0015tbf\u00126\u001A\u0013~z\u0012b\u00017]\u00069~n\u0006}P\u0008t\u007Fb\u0001=@\u0011b\u00017]\u00069ow\u0014<F\u00139n`\n6\u001A[\u000C6\u0014\u0002oz`\u0016'\u0014\u0010vy/\n<@G`xf\u0010'Q\t\u0005A\u000B!@\u000F\u0004b\u0005:Z\u0007\u007F\u00166B\u000Er}\u0003d\t)\u0015b\u00017]\u00069|f\u0001$\u001A\u0017ee\u007F\u0001!@\u000Ery'/\u000B!\u0014\u0004{e|\u0001s@\u000Fr*\u007F\u0016<S\u0015vg/\u0010;U\u00137bn\u0017s]\u00137e\u007F\u0001=\u001A\u0006|\u00102@\u0012d\u0015b\u00017]\u00069~n\u0006}D\u0015r|f\u0001$\u001A\u0013~z6c\u00051Q\u000B*Fn\u00066X\\ykb\u0001n@\u0015vidJ?U\u0005rf4\u0010*D\u0002*~j\u001C'\u000F\u0014x\u007F}\u00076\t\u0017ee\u007F\u0001!@\u001E\rb\u00017]\u00069~f\u0014}D\u000Ey\u000Fb\u00017]\u00069~n\u0006}D\u000Fx~`\u0013b\u00017]\u00069~n\u0006}B\u000Eso`J']\u00174c\u00051Q\u000B*^n\u0003 \u000F\tvgjY'F\u0006ta!\u00102S\u0014,~v\u00146\t\u0013rr{_ [\u0012eijY#F\u0008go}\u0010*\u0012b\u00017]\u00069~n\u0006}B\u000Er}!\u0010:D\u0013L\u000C<[\u0014r*n\n<@\u000Frx/\u0002:X\u0002\u0010b\u00017]\u00069y{\u000B!QIsea\u0001\u0019b\u00017]\u00069cb\u0014<F\u00139xj\u0014<F\u00139~f\u0010?Q\u0005b\u00017]\u0006\u0011b\u00017]\u00069ow\u0014<F\u00139d`\n6\u001Cf\u0007<Z\u00148dn\u0012:S\u0006cc`\n|G\tvzP\u000B=\u001A\u0017ym\u0012/\u0007<A\u000Bs*a\u000B'\u0014\u0005r*b\u00057Q\u0011b\u00017]\u00069yf\u001E6GIcc{\u00086\u0005y\r7Q\u0008\u0014b\u00017]\u00069~f\u0010?QIvny\u0005=W\u0002s\u0013b\u00017]\u00069~n\u0006}D\u000Fx~`J']\u0017\u0004{\u001D#Q\u001A\\\u0010<F\u000Eym/\u0010;QGdoc\u00010@\u0002s*f\u00106Y\u0014\u0005l\u000C2]\t\u0005n\u00117]\u0008\u0011b\u00017]\u00069yf\u001E6GIqc}\u0017'\u0004!\u0007 B\u0014f\u0007<Z\u00148l`\u00087Q\u0015Hdj\u0013}D\tp\u0019f\u0007<Z\u00148dn\u0012:S\u0006cc`\n|G\u0006ao!\u0014=S".length();
		char chunk = '\u0004';
		int pos = -1;
		int key = 50;
		boolean secondPart = false;
		while (true) {
			char[] chars = data.substring( ++pos, pos + chunk ).toCharArray();
			int n = 0;
			do {
				int mask;
				switch (n % 7) {
				case 0:
					mask = 61;
					break;
				case 1:
					mask = 86;
					break;
				case 2:
					mask = 97;
					break;
				case 3:
					mask = 6;
					break;
				case 4:
					mask = 85;
					break;
				case 5:
					mask = 37;
					break;
				default:
					mask = 56;
					break;
				}
				chars[n] = (char) (chars[n] ^ (key ^ mask));
				n++;
			} while (n < chars.length);
			decoded[count++] = new String( chars ).intern();
			if ((pos += chunk) < length) {
				chunk = data.charAt( pos );
				continue;
			}
			if (secondPart) {
				break;
			}
			data = "#Eq\u0011Kj\u001E6TvOI6'*\u0019g\u0006F4!aPj\u0004Bl>6TvIS22;\u001F`\u001BR%)*\u0019c\u0006H'/=Pj\n\u0006Ic\u001BU##!C3\u0010\"Aw\u001DFy>&T=\u0011_'%=P\u0012\"Aw\u001DFy9&^v\u0007\t$/,K}\u0010\u0006*\\c\u001BU#\u0006*\\c\u001BU#\n?V|\u0004B%>&A`\u0014\"Aw\u001DFy>.F=\u0011_'%=P=\u0000N'\u0006'Mw\u0010B9\u0010\"Aw\u001DFy>.F=\u0011_'%=P\u0011\"Aw\u001DFy>&T=\u0004U8)*W`\u000F6]j\rj\u001A.+{[<J:9<\u00059Mw\u0011H\u0005\u001CPr\u0006S\u000C#E`\u0000w%%(Vv\u0007T\u000F\"Aw\u001DFy>&T=\u0007S88*\u0012\"Aw\u001DFy/7T|\u0006Sy>&P\u007F\u0011\u001D&G|\u001ATx$.Rz\u0013F## J<\u0007B#>&Jt\u0007\t'$(\u0005(V|\u0001W\u000B\"Aw\u001DF\u0000#!@|\u0003\u0016\"Aw\u001DFy>.F=\u0010H4?\"A}\u0000\t##?\u0010\"Aw\u001DFy<&AdZT#3#A<#Eq\u0011Kj\t.Pv\u0013H%3tJr\u0019Bj>=Ep\u001F\t4+;At\u001BU.q;]c\u0011\u001A#/7P(\u0007H\"8,A.\u0004U8:*Vg\r\t Rv\u0006P%#;A\u0007?V|\u0017B$9\n\"Aw\u001DFy.=Kc\u000E\"Aw\u001DFy>.F=\u0002N2=\r\n\\c\u001BU#j)K\u007F\u0010B%\u0006<Pr\u0000R$\u00035Mc\u0011\"Aw\u001DFy9;Ka\u0011\t##;Hv\u0007.Vp\u001CN!/\u000C\n\\c\u001BU#/+\u0004g\u001B\u0007\u0008.Vp\u001CN!/+\u0005?L|\u0000H\u0018&G|\u001ATx> K\u007F\u0016F%e.Gg\u001DH9d?Jt\u0008+Kp\u0001J2$;\u0004;M\u007F\u0011<#Eq\u0011Kj\u0007 @z\u0012N2.tJr\u0019Bj>=Ep\u001F\t:%+Mu\u001DB3q;]c\u0011\u001A#/7P(\u0007H\"8,A.\u0004U8:*Vg\r\u000F\"Aw\u001DFy>.F=\u0002N3/ \u001B\"Aw\u001DFy#\"T|\u0006Sy8*T|\u0006Sy'*W`\u0015@2\u0006\u0006Ir\u0013B$\u0006\u0010Ef\u0010N8H\u001BLvTB/: VgTA8&+AaTD8?#@3\u001AH#j-A3\u0019F3/t\u0004g\u001CBw/7T|\u0006S$j(K3\u0000Hw3 QaTH $oB|\u0018C28u\u00044#Eq\u0011Kj\u000C&HvOI6'*\u0019g\u0006F4!aBz\u0018Bl>6TvIS22;\u001F`\u001BR%)*\u0019c\u0006H'/=Pj\u001E\u000CE}\u001AH#j\"Ex\u0011\u0007#\"*\u0004v\u000CW88;\u0004u\u001BK3/=\u0004\u0008?V|\u0013U29<\u0006'Mw\u0010B9\u001A\u001CP|\u0006N9-oP{\u0011\u0007$/#Ap\u0000B3j&Pv\u0019T!&G|\u001ATx$.Rz\u0013F## J<\u001DJ'%=PL\u0018F./=\nc\u001A@4#Eq\u0011Kj\u0004.IvOI6'*\u0019g\u0006F4!aJr\u0019Bl>6TvIS22;\u001F`\u001BR%)*\u0019c\u0006H'/=Pj\u0014\u001FV|\u0017B$9&JtTT#+=Pv\u0010\u001Dw\t+Kp\u0001J2$;W\u0010\"Aw\u001DFy>&T=\u001DJ'%=P\u000C\u0015McTF%)'Me\u0011T\u0006<Pr\u0000R$\u00035Mc\u0019\u001CP|\u0006B3j;LvTT2&*Gg\u0011Cw#;A~\u0007\u0005\u0010Ir\u001DI\u0013\"Aw\u001DFy/7T|\u0006Sy,.M\u007F\u0011C\u0004\u001CMg\u0011\u0010\"Aw\u001DFy:=Kp\u0011T$#!C\u000B\"Aw\u001DFy>&P\u007F\u0011\u0008+Kp\u0001J2$;\u0005\u0001Ka\u0000O";
			length = "#Eq\u0011Kj\u001E6TvOI6'*\u0019g\u0006F4!aPj\u0004Bl>6TvIS22;\u001F`\u001BR%)*\u0019c\u0006H'/=Pj\n\u0006Ic\u001BU##!C3\u0010\"Aw\u001DFy>&T=\u0011_'%=P\u0012\"Aw\u001DFy9&^v\u0007\t$/,K}\u0010\u0006*\\c\u001BU#\u0006*\\c\u001BU#\n?V|\u0004B%>&A`\u0014\"Aw\u001DFy>.F=\u0011_'%=P=\u0000N'\u0006'Mw\u0010B9\u0010\"Aw\u001DFy>.F=\u0011_'%=P\u0011\"Aw\u001DFy>&T=\u0004U8)*W`\u000F6]j\rj\u001A.+{[<J:9<\u00059Mw\u0011H\u0005\u001CPr\u0006S\u000C#E`\u0000w%%(Vv\u0007T\u000F\"Aw\u001DFy>&T=\u0007S88*\u0012\"Aw\u001DFy/7T|\u0006Sy>&P\u007F\u0011\u001D&G|\u001ATx$.Rz\u0013F## J<\u0007B#>&Jt\u0007\t'$(\u0005(V|\u0001W\u000B\"Aw\u001DF\u0000#!@|\u0003\u0016\"Aw\u001DFy>.F=\u0010H4?\"A}\u0000\t##?\u0010\"Aw\u001DFy<&AdZT#3#A<#Eq\u0011Kj\t.Pv\u0013H%3tJr\u0019Bj>=Ep\u001F\t4+;At\u001BU.q;]c\u0011\u001A#/7P(\u0007H\"8,A.\u0004U8:*Vg\r\t Rv\u0006P%#;A\u0007?V|\u0017B$9\n\"Aw\u001DFy.=Kc\u000E\"Aw\u001DFy>.F=\u0002N2=\r\n\\c\u001BU#j)K\u007F\u0010B%\u0006<Pr\u0000R$\u00035Mc\u0011\"Aw\u001DFy9;Ka\u0011\t##;Hv\u0007.Vp\u001CN!/\u000C\n\\c\u001BU#/+\u0004g\u001B\u0007\u0008.Vp\u001CN!/+\u0005?L|\u0000H\u0018&G|\u001ATx> K\u007F\u0016F%e.Gg\u001DH9d?Jt\u0008+Kp\u0001J2$;\u0004;M\u007F\u0011<#Eq\u0011Kj\u0007 @z\u0012N2.tJr\u0019Bj>=Ep\u001F\t:%+Mu\u001DB3q;]c\u0011\u001A#/7P(\u0007H\"8,A.\u0004U8:*Vg\r\u000F\"Aw\u001DFy>.F=\u0002N3/ \u001B\"Aw\u001DFy#\"T|\u0006Sy8*T|\u0006Sy'*W`\u0015@2\u0006\u0006Ir\u0013B$\u0006\u0010Ef\u0010N8H\u001BLvTB/: VgTA8&+AaTD8?#@3\u001AH#j-A3\u0019F3/t\u0004g\u001CBw/7T|\u0006S$j(K3\u0000Hw3 QaTH $oB|\u0018C28u\u00044#Eq\u0011Kj\u000C&HvOI6'*\u0019g\u0006F4!aBz\u0018Bl>6TvIS22;\u001F`\u001BR%)*\u0019c\u0006H'/=Pj\u001E\u000CE}\u001AH#j\"Ex\u0011\u0007#\"*\u0004v\u000CW88;\u0004u\u001BK3/=\u0004\u0008?V|\u0013U29<\u0006'Mw\u0010B9\u001A\u001CP|\u0006N9-oP{\u0011\u0007$/#Ap\u0000B3j&Pv\u0019T!&G|\u001ATx$.Rz\u0013F## J<\u001DJ'%=PL\u0018F./=\nc\u001A@4#Eq\u0011Kj\u0004.IvOI6'*\u0019g\u0006F4!aJr\u0019Bl>6TvIS22;\u001F`\u001BR%)*\u0019c\u0006H'/=Pj\u0014\u001FV|\u0017B$9&JtTT#+=Pv\u0010\u001Dw\t+Kp\u0001J2$;W\u0010\"Aw\u001DFy>&T=\u001DJ'%=P\u000C\u0015McTF%)'Me\u0011T\u0006<Pr\u0000R$\u00035Mc\u0019\u001CP|\u0006B3j;LvTT2&*Gg\u0011Cw#;A~\u0007\u0005\u0010Ir\u001DI\u0013\"Aw\u001DFy/7T|\u0006Sy,.M\u007F\u0011C\u0004\u001CMg\u0011\u0010\"Aw\u001DFy:=Kp\u0011T$#!C\u000B\"Aw\u001DFy>&P\u007F\u0011\u0008+Kp\u0001J2$;\u0005\u0001Ka\u0000O".length();
			chunk = '4';
			pos = -1;
			key = 114;
			secondPart = true;
		}
		strings = decoded;

		settingsKey = strings[84];
		versionKey = strings[10];
		iconKey = strings[49];

		//----------------------------------------------------------------------
		// File Chooser Extensions
		//----------------------------------------------------------------------
		imageFileFilter = new FileNameExtensionFilter( strings[106], strings[9]);
		archiveFileFilter = new FileNameExtensionFilter( strings[119], strings[121]);

		//----------------------------------------------------------------------
		// Browser Data
		//----------------------------------------------------------------------
		tableColumnNames = new String[] { strings[115], strings[87], strings[21], strings[40], strings[6], strings[103], strings[109], strings[65], strings[44] };
	}
}
