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
	private static final Predicate<Session> audioTabFilter = item -> (MainFrame2.strings[60].equals( item.getGroup() ));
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
	AppHost session = null;
	MapEditorView treeView = null;

	private PropertyMap properties = null;
	private TaskChain currentTask = null;

	EventKey log = new EventKey();
	private String workspacePath = "";
	ControlGroup progressBar = new ControlGroup();

	DetailsPanel previewPanel = null;
	private ViewPanel mainView;

	private PropertyMap settings = new PropertyMap();

	private OptionsDialog confirmDialog;

	boolean busy = false;

	JRadioButton selectionRadio = null;
	long startTime;

	private Map<CampaignProvider, Path> exportDirectories = new HashMap<>();
	

	public AppHost getSession() {
		return session;
	}

	public Session getCurrentItem() {
		return treeView != null ? treeView.getSelected() : null;
	}

	public PropertyMap getSettings() {
		return settings;
	}

	public String getWorkspacePath() {
		return workspacePath;
	}

	public MainFrame2(AppHost mainModel, PropertyMap properties, String workspacePath, PropertyMap settings ) {
		MainFrame2.instance = this;
		this.settings = settings;
		this.setAlwaysOnTop(false); 
		session = mainModel;
		this.workspacePath = workspacePath;
		this.properties = properties;
		this.addWindowFocusListener( new FocusTracker( this ) );

		// Choose icon
		this.setIconImage(Toolkit.getDefaultToolkit().getImage( DialogIcons.getResource( strings[18] )));
		
		// Set layout
		buildLayout( mainModel );
		
		Validator.init();
		
		this.setTitle( this.buildTitle() );
		setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );
		this.pack();
		this.setSize( 1300, 800);
		this.setLocationRelativeTo( mainModel.getMainWindow() ); 
	
	}
	
	private String buildTitle() {
		if (Feature.PLATINE_DETECTION.isActive()) {
			return Messages.format( strings[55], new Object[0]);
		} else {
			return Messages.format( strings[127], new Object[0]);
		}
	}

	//----------------------------------------------------------------------
	// Layout Methods
	//----------------------------------------------------------------------

	/** Arrange the panes in the main window. */
	private void buildLayout( AppHost mainModel) {
		
		//---
		// Build main layout.
		//---
		JPanel viewPanel = new JPanel( new BorderLayout( 8, 8 ));
		viewPanel.setBorder(BorderFactory.createEmptyBorder( 8, 8, 8, 8 ));
		
		treeView = new MapEditorView( this, mainModel, true);
		treeView.setMinimumSize( new Dimension( 20, 20));
		session.addDataStore((DataStore2) treeView );
		this.session.addSelectionModel( treeView.getView().getSelectionModel() );
		session.registerView( treeView );
		AppContext2.getInstance().register( treeView );
		TargetFinder.attach( treeView );
		
		JSplitPane panel7 = new JSplitPane( JSplitPane.VERTICAL_SPLIT, buildMainPane(), treeView );
		panel7.setDividerLocation( 0.3d );
		panel7.setOneTouchExpandable( true );
		panel7.setResizeWeight( 0.25d);
		viewPanel.add( panel7, strings[1] );
				
		ContentNode searchScope = AppContext2.getCampaign().getRootNode();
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
			FileDockPanel displayTable = new FileDockPanel( session, this, f );
			session.registerPanel( displayTable );
			AppContext6.getInstance().addPanelListener( (PanelListener) displayTable );
			displayTable.setScope( searchScope );
			Data treeNode = displayTable.getRoot();
			String[] columnSpecs = Validator.getColumnSpecs( key );
			boolean showTop = Validator.isShowTop( key );
			int maxDisplayCount = Validator.getMaxDisplayCount( key );
			PropertyMap metadataSpecs = ColumnSpecs.parseMetadata( columnSpecs );
			PropertyMap propertySpecs = ColumnSpecs.parseProperties( columnSpecs );
			ArrayList<FileChangeCategory> markerSpecs = Validator.getMarkerSpecs( key );
			PropertyMap columnOrderSpecs = Validator.getColumnOrder( key );
			
			ColumnModel myModel = new ColumnModel( treeNode, columnSpecs);
			myModel.addTreeModelListener( new ModelListener());
			FileTable table = new FileTable( 
					displayTable,
					myModel, 
					Validator.tableStyle,
					showTop,
					maxDisplayCount, 
					metadataSpecs, 
					propertySpecs,
					markerSpecs,
					columnOrderSpecs );
			displayTable.setTable( table );
			AppContext2.getInstance().register( table );
			
			table.setController( this.session.getController() );
			
			table.setAutoCreateRowSorter( true );
			String[] myFilterColumns = tableColumnNames;
			String fieldString = Validator.getFilterColumns( key );
			if ( fieldString != null ) {
				myFilterColumns = fieldString.split("");
			}
			FilterField filterField = new FilterField( session, myFilterColumns);
			filterField.setTable( table );

			// Tab panel
			JPanel panel6 = new JPanel( new BorderLayout() );
			panel6.add( filterField, strings[32] );
			panel6.add( new JScrollPane( table ), strings[15] );

			// Configure tab.
			Validator.dockPanels.add( displayTable );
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
		
		this.mainView = new Viewer3DPanel( 
									this, 
									this.session,
									ChangeBinder.MANUAL, true, null );
		this.mainView.setTitleKey( strings[125]  );
		this.mainView.setEditable( false );
		this.mainView.setResolutionOption(Resolution.SCAN, false, true);
		this.mainView.setResolutionOption(Resolution.UHD, false, true);
		this.mainView.setResolutionOption(Resolution.SCANUHD, false, true);
		this.mainView.setShowToolbar(false);
		this.mainView.setShowStatus(false);
		this.mainView.setAutoFit(true);
		this.mainView.setShowAxes(false);
		this.mainView.setMinimumSize( new Dimension( 20, 20));
		this.mainView.setPropertyKey( strings[36] );
		this.mainView.setStyleKey( strings[86] );
		this.mainView.setThumbnailMode(true);
		this.session.addDataStore((DataStore2) this.mainView );

		// Change the view direction
		this.mainView.getView().setViewMode( ViewMode.ESON);
		this.mainView.getView().setProjection( ProjectionType.ORTHOGRAPHIC);
		this.mainView.getView().setPerspective( false );
		// Selection
		this.session.addSelectionModel( this.mainView.getView().getSelectionModel() );
		this.session.registerView( this.mainView );
		
	}

	final Session getSelectedItem() {
		return treeView != null ? treeView.getSelected() : null;
	}

	public void setWindowVisible(boolean visible) {
		CampaignEntry project = AppContext2.getCampaign();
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

		Messages buttonTipText = new Messages( strings[2] );

		FirstButtonAction actionListener = new FirstButtonAction( this, "");
		
		JButton button = ButtonFactory.createButton(
				null, 
				ButtonFactory.icons( new String[] { strings[82] } ),
				strings[49], 
				null,
				actionListener, 
				buttonTipText, 
				MainFrame2.defaultIconSize );
		button.setEnabled( Feature.PLATINE_DETECTION.isEnabled() );
		
		bar.add( button );
	}

	private void addSecondButton(JToolBar bar) {

		Messages buttonTipText = new Messages( strings[80] );
		SecondButtonAction actionListener = new SecondButtonAction( this, "");

		JButton button = ButtonFactory.createButton(
				null, 
				ButtonFactory.icons( new String[] { strings[64] } ),
				strings[49], 
				null,
				actionListener, 
				buttonTipText, 
				MainFrame2.defaultIconSize );
		button.setEnabled( Feature.PLATINE_DETECTION.isEnabled() );

		bar.add( button);
	}

	private void addThirdButton(JToolBar bar) {

		Messages buttonTipText = new Messages( strings[75] );
		ThirdButtonAction actionListener = new ThirdButtonAction( this, "");

		JButton button = ButtonFactory.createButton(
				null, 
				ButtonFactory.icons( new String[] { strings[100] } ),
				strings[89], 
				null,
				actionListener, 
				buttonTipText, 
				MainFrame2.defaultIconSize );
		button.setEnabled( Feature.PLATINE_DETECTION.isEnabled() );

		bar.add( button );
	}

	private void addFourthButton(JToolBar bar) {

		Messages buttonTipText = new Messages( strings[67] );
		FourthButtonAction actionListener = new FourthButtonAction( this, "");

		JButton button = ButtonFactory.createButton(
				null, 
				ButtonFactory.icons( new String[] { strings[63] } ),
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
		
		ContentNode item = AppContext2.getCampaign().getRootNode();
		Messages buttonTipText = new Messages( strings[118] );
		FifthButtonAction actionListener = new FifthButtonAction( this, "", item);
		
		JButton button = ButtonFactory.createButton(
				null, 
				ButtonFactory.icons( new String[] { strings[114] } ),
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
		
		Messages buttonTipText = new Messages( strings[41] );
		PinAction actionListener = new PinAction( this, "");

		this.selectionRadio = ButtonFactory.createRadioButton(
				null, 
				ButtonFactory.toggleIcons( strings[16], strings[51] ),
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

		CampaignEntry project = AppContext2.getCampaign();

		if (confirmDialog == null) {
			confirmDialog = new OptionsDialog( this);
		}
		if ( confirmDialog.showDialog(this) == JOptionPane.CANCEL_OPTION ) {
			return;
		}
		List<String> availableTabs = new ArrayList<String>();
		if (confirmDialog.isSelected(strings[33])) {
			availableTabs.add( strings[11] );
		}
		if (confirmDialog.isSelected(strings[60])) {
			availableTabs.add( strings[60]);
		}
		if (confirmDialog.isSelected(strings[117])) {
			availableTabs.add( strings[101]);
		}
		if (EmptyChecks.isEmpty( availableTabs ) ) {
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
		if (this.confirmDialog.isSingleFileExport()) {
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
			if (EmptyChecks.isEmpty( items ) ) {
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
			String finalPath = String.valueOf( withoutExtension ) + "" + todayString + "" + extension;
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
					sort = Validator.audioExportColumns;
					filter = audioTabFilter;
				} else if (strings[101].equals( key2 )) {
					key = path3 + strings[12] + extension2;
					sort = Validator.defaultExportColumns;
					filter = documentTabFilter;
				} else if (strings[11].equals( key2 )) {
					key = path3 + strings[123] + extension2;
					sort = Validator.defaultExportColumns;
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

		if (file != null && EmptyChecks.isEmptyText( errorMessage )) {
			AppLog.logger.info(strings[97] + file);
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

		AppLog.logger.fatal( strings[31]);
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
		for (FileDockPanel f: Validator.dockPanels) {
			if (f == null) {
				continue;
			}
			f.forEachItem(action);
		}
	}

	// Import selected files
	private void importFiles(File[] selectedFiles) {
		
		if (selectedFiles.length > 0) {
			int count = 0;
			String message = Messages.format(strings[14], new Object[0]);
			String title = Messages.format(strings[13], new Object[0]);
			int selection = JOptionPane.showConfirmDialog( instance, message, title, JOptionPane.YES_NO_OPTION);
			if (selection == JOptionPane.YES_OPTION) {
				ContentNode searchScope = AppContext2.getCampaign().getRootNode();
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

	private Path resolveExportDirectory(CampaignProvider project) {
		PathResolver resolver = PathResolver.getInstance();
		Path directory = this.exportDirectories.computeIfAbsent( project,
																	key->this.ensureDirectory( project, resolver) );
		File folder = directory.toFile();
		if ( !folder.exists() && !folder.mkdirs() ) {
			AppLog.logger.warn(strings[23] + directory + strings[52]);
		}
		return directory;
	}
	
	private Path ensureDirectory(CampaignProvider project, PathResolver resolver ) {
		File folder = resolver.getExportPath( project ).toFile();
		if ( !folder.exists() && !folder.mkdirs() ) {
			String message = strings[110] + folder.getAbsolutePath();
			AppLog.logger.error( message );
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
		AppLog.logger.info(strings[66] + file.getName());
		EventKey log = new EventKey();
		// Identify file type and initiate import
		String trimmedName = file.getName().trim();
		String shortName = trimmedName.substring( trimmedName.lastIndexOf( "" ) + 1 );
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
		ExportDialog dialog = new ExportDialog( message, title, log.getEntries(), this);
		dialog.setHelpKey(strings[22]);
		dialog.setVisible(true);
	}

	private void editImageSizes() {
		String[] titles = { Messages.format(strings[61], new Object[0]), Messages.format(strings[68], new Object[0]) };
		Integer[] aoiSizes = { Validator.limitC, Validator.limitD };
		Integer[] minimumSize = { 0, 0 };
		Integer[] maximumSize = { 100, 100 };
		String title = Messages.format(strings[53], new Object[0]);

		SizeDialog dialog = new SizeDialog( title, true, "", this);
		Integer[] userSizes = dialog.showDialog(titles, aoiSizes, minimumSize, maximumSize);

		if (userSizes != null) {
			Validator.limitC = userSizes[0].intValue();
			Validator.limitD = userSizes[1].intValue();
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

			item.notifyChange(EventType2.RECALCULATE_SHAPE, false);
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
			this.log.clear();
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
			this.currentTask.cancel();
		}
		this.currentTask = TargetFinder.createTask( items, propertyList, this.workspacePath, this.settings, this.log);
		if (this.currentTask == null) {
			return;
		}

		this.currentTask.addListener( this );

		Messages title = new Messages(strings[126]);
		this.session.showStatus( title, 0, Messages.DEFAULT_LEVEL);

		this.currentTask.start();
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
		AppLog.logger.info( strings[113] );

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
		AppLog.logger.info( strings[122] );
		progressBar.setVisible( false );
		progressBar.setText( "" );
		JOptionPane.showMessageDialog( this, new Messages( strings[47], Integer.valueOf( count ) ),
				Messages.format( strings[95], new Object[0] ), JOptionPane.INFORMATION_MESSAGE );
	}

	//-------------------------------------------------------------------------
	// Listener methods
	//-------------------------------------------------------------------------

	@Override
	public void onTaskProgress(StatusEvent e) {
		PropertyMap properties = e.getProperties();
		TaskChain task = (TaskChain) properties.get(strings[59]);
		int numberAddressed = ((Integer) properties.get(strings[83])).intValue();
		int treePass = (Integer) properties.get(strings[38]);
		int messageType = ((Integer) properties.get(strings[57])).intValue();
		double progress = (Double) properties.get(strings[111]);

		if (progressBar != null) {

			if (treePass == 3) {
				SwingUtilities.invokeLater( new OpenDialogTask(this) );
				SwingUtilities.invokeLater( new RefreshTask(this) );
			} else {
				SwingUtilities.invokeLater( new ShowWindowTask2(this) );
				SwingUtilities.invokeLater( new SetValueTask( this, (int) (progress * 100.0d) ) );
			}
		}
		
		properties.put( strings[79], Double.valueOf( progress ) );
	}

	@Override
	public void setVisible(boolean visibility ) {

		if ( visibility ) {
			AppHost.getKeyDispatcher().addKeyHandler( this );
		} else {
			AppHost.getKeyDispatcher().removeKeyHandler( this );
		}
		super.setVisible(visibility);
	}

	@Override
	public boolean handleKeyNavigation(KeyEvent event) {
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
		CampaignItem item = getSelectedItem();
		Set<CampaignItem> selection = new HashSet<CampaignItem>();
		if (item != null) {
			selection.add( item );
		}
		CampaignEntry project = item != null ? item.getCampaign() : AppContext2.getCampaign();
		this.mainView.showItems( selection, project, false );
		this.mainView.getView().setNeedsUpdate(true);
		
		if ( this.treeView != null ) {
			this.treeView.showItems( selection, project, false );
		}
	}

	public void lookAt(Session item) {
		this.mainView.getView().focus( item, null, true, CameraMode.LOOKAT);
		if (this.treeView != null ) {
			this.treeView.getView().focus( item, null, true, CameraMode.LOOKAT);
		}
	}

	static final FileFilter imageFileFilter;
	static final FileFilter archiveFileFilter;
	private static final String[] tableColumnNames;

	static {
		String[] decoded = new String[130];
		int count = 0;
		String data = "";
		int length = "".length();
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
			data = "";
			length = "".length();
			chunk = '\u0017';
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
