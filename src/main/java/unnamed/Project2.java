package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import bibliothek.gui.DockFrontend;
import bibliothek.gui.dock.common.CControl;
import bibliothek.gui.dock.title.DockTitleManager;
import geometry.Position2;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/**
 * The running program's project: its main window (toolbar, side panel, view and bottom
 * panel), the commands given to it and the end of the run.
 */
public class Project2 {

    static final String TOGGLE_MODE = "toggleMode";
    static final String RUN_ACTION = "runAction";
    static final String MOVE_DIVIDER = "moveDivider";
    static final String ABOUT = "about";
    static final String OPTIONS = "options";
    static final String SETTINGS = "settings";
    static final String SAFETY_DISTANCE = "safetyDistance";
    static final String ITEM_BROWSER = "itemBrowser";
    static final String ITEM_TABLE = "itemTable";
    static final String PLANNER = "planner";
    static final String MEDIA = "media";
    static final String IMPORT_MODELS = "importModels", SHARED_FILES = "sharedFiles", IMPORT_POINTS = "importPoints",
            IMPORT_ATTRIBUTES = "importAttributes", IMPORT_IMAGE = "importImage", IMAGE_LIBRARY = "imageLibrary";
    static final String EXPORT_PACKAGE = "exportPackage", RECORD_VIEW = "recordView", SAVE_RECORDS = "saveRecords",
            WRITE_WORKBOOK = "writeWorkbook", READ_WORKBOOK = "readWorkbook";

    private final App app;

    /** The model library below the project tree. */
    private javax.swing.JScrollPane modelLibrary;
    private final AppContext context;
    private final AppContext5 session;
    private final List<DockableView> views = new ArrayList<>();
    private Platform2 project;
    private LauncherWindow window;
    private MainToolBar toolBar;
    private JSplitPane splitPane;
    private JSplitPane viewSplit;
    private JPanel sidePanel;
    private JPanel bottomPanel;
    private DockableView activeView;

    /** The secondary window open for the project, if any. */
    Window activeWindow;

    /** The tree of the project's groups and items. */
    private BodyItem model;

    private ClassInfo selectedItem;

    /** What a drag of the mouse does in the 3D view: select (DEFAULT), pan (TRANSLATE) or orbit (ROTATE). */
    private TransformMode viewMode = TransformMode.DEFAULT;

    private boolean previewMode;

    /** The docked windows of the main window. */
    private CControl control;

    private DocumentDockable pov;

    /** The project's 3D view. */
    private Viewer3DPanel viewer;

    /** Moves and turns the selected layer; its handle shows where the layer is. */
    private final AxisRingHandle transformer = new AxisRingHandle(new Bounds(), 0.05f);

    /** The tool bar that moves and turns the selected layer. */
    private TransformModePanel transformTools;

    /** The points picked so far by the linear measure. */
    private final List<Position2> measured = new ArrayList<>();

    /** The text that shows the last measure. */
    private TextOverlay measureLabel;

    /** The tool of the tool bar in use: the code its button sends, 0 for none (see {@link #applyCode}). */
    private int toolCode;

    /** The detail of the tool in use, e.g. the kind of item it creates; null for none. */
    private String toolExtra;

    /** The place, state and divider of the main window, as {@link #saveState()} last read them. */
    public int windowX, windowY, windowState, splitPos;

    /** The place of the divider, as a part of the split pane's width. */
    public double splitRatio;

    /** The size of the icons of the tool bars: 16, 32 or 48 pixels. */
    private int mode = AppContext.getMode();

    /** The navigation options of the views (the options dialog), kept in the settings under navigation.*. */
    public boolean flag = navigation("flag", false), toggle = navigation("toggle", false);
    public int rate = navigation("rate", 0), limit = navigation("limit", 0);
    public float weight = navigation("weight", 1f);

    /** @return the navigation setting, in the default's type, or the default when it is not set */
    @SuppressWarnings("unchecked")
    private static <T> T navigation(String name, T defaultValue) {
        String value = AppContext.getInstance() == null ? null : AppContext.getInstance().getSetting("navigation." + name);
        if (value == null || value.isBlank())
            return defaultValue;
        if (defaultValue instanceof Boolean)
            return (T) Boolean.valueOf(value.trim());
        if (defaultValue instanceof Integer)
            return (T) Integer.valueOf(value.trim());
        return (T) Float.valueOf(value.trim());
    }

    public Project2(App app, AppContext context, Platform2 project) {
        this.app = app;
        this.context = context;
        this.project = project;
        this.session = new AppContext5(this);
        this.model = newModel(project);
    }

    /** @return the model of the project: its top group, the group of the root entry of the run's tree */
    private static BodyItem newModel(Platform2 project) {
        BodyItem model = new BodyItem(project, project.getName());
        EntryData entry = App2.getContext() != null ? App2.getContext().getTree().getRoot() : new EntryData(null);
        entry.setBody(model);
        model.setEntry(entry);
        return model;
    }

    /** Obfuscator predicate: non-zero in normal runs (a window raised by bringToFront gives no warning). */
    public static int getDebugLevel() {
        return 1;
    }

    /**
     * Opens the main window (where the program has one and there is a display), reporting to the view.
     */
    public void open(StatusView view) {
        view.setMessage(Messages.format("Opening {0}", new Object[]{project.getName()}));
        view.setProgress(0.5);
        if (app.supportsWindow() && !GraphicsEnvironment.isHeadless()) {
            try {
                SwingUtilities.invokeAndWait(this::createWindow);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            } catch (java.lang.reflect.InvocationTargetException e) {
                Log.logger.error(Log.describe(e.getCause()));
            }
        }
        viewsFile = project.getPath().resolve("views.xml"); // the project's that the docks show, which a hand-over keeps
        if (pov != null)
            SwingUtilities.invokeLater(this::restoreViews);
        view.setProgress(1.0);
        view.hideWindow();
        session.setState(ComponentState.INITIALIZED);
    }

    /** The file the POV dock's state (station, direction, field of view) is kept in between runs, in the project's folder */
    private java.nio.file.Path viewsFile;

    /** Writes the POV dock's and the 3D view's state to the views file. */
    private void saveViews() {
        try {
            org.w3c.dom.Document doc = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            doc.appendChild(doc.createElement("views"));
            pov.getDocument().saveState(doc, doc.getDocumentElement());
            app.getDockBody().getViews().get(0).saveToXml(doc, doc.getDocumentElement());
            viewer.writeXml(doc, doc.getDocumentElement());
            Entity shown = pov.getDocument().getCurrentLocator(); // after a hand-over, of the project before or the one opened
            java.nio.file.Path file = shown != null && shown.getProject() != null ? shown.getProject().getPath().resolve("views.xml") : viewsFile;
            javax.xml.transform.TransformerFactory.newInstance().newTransformer().transform(
                    new javax.xml.transform.dom.DOMSource(doc), new javax.xml.transform.stream.StreamResult(file.toFile()));
        } catch (Exception e) {
            Log.logger.warn("Cannot save the views: " + e);
        }
    }

    /** Opens the POV dock and turns the 3D view as the views file says, when there is one. */
    private void restoreViews() {
        if (!java.nio.file.Files.isRegularFile(viewsFile))
            return;
        try {
            org.w3c.dom.Element views = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(viewsFile.toFile()).getDocumentElement();
            pov.loadState(XmlUtils.getChild(views, "pov"), null);
            app.getDockBody().getViews().get(0).loadFromXml(XmlUtils.getChild(views, "sitePage"));
            viewer.readXml(XmlUtils.getChild(views, "canvas"), null);
        } catch (Exception e) {
            Log.logger.warn("Cannot read the views: " + e);
        }
    }

    private void createWindow() {
        window = new LauncherWindow(this, project.getName());
        sidePanel = titled(new JPanel(new BorderLayout()), "Project");
        bottomPanel = titled(new JPanel(new BorderLayout()), "Details");
        JPanel viewPlace = new JPanel(new BorderLayout());
        viewer = new Viewer3DPanel(app, null, true, Messages.get("3D view"));
        ViewToolbar viewToolbar = new ViewToolbar(javax.swing.BoxLayout.X_AXIS, app, viewer);
        viewToolbar.setCollapsed(false);
        viewer.getCanvas().setToolbarVisible(true);
        viewer.getCanvas().addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent e) {
                if (SwingUtilities.isLeftMouseButton(e))
                    pick(e.getX(), e.getY());
            }
        });
        JPanel viewPanel = titled(new JPanel(new BorderLayout()), "3D view");
        JPanel tools = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 4, 0));
        tools.add(new RadioGroupPanel(this, 0));
        transformTools = new TransformModePanel(this, 24);
        tools.add(transformTools);
        tools.add(new ToolPalettePanel(this, 24));
        JPanel bars = new JPanel(new BorderLayout());
        bars.add(tools, BorderLayout.NORTH);
        bars.add(viewToolbar, BorderLayout.SOUTH);
        bars.add(viewToolbar.getCollapsedPanel(), BorderLayout.CENTER); // where the hidden bar's "Show" button goes
        viewPanel.add(bars, BorderLayout.NORTH);
        viewPanel.add(viewer, BorderLayout.CENTER);
        viewPanel.add(new Lifecycle(), BorderLayout.SOUTH); // the progress bar of the view's jobs (the detections of its menu)
        views.add(new DockableView(viewPanel, viewPlace));
        Layer.DISPLAY_LISTENERS.add(layer -> SwingUtilities.invokeLater(() -> {
            if (AppContext2.getCurrentLayer() != null)
                viewer.getCanvas().showGizmo(transformer, 0.25);
        }));
        views.get(0).attach();
        activeView = views.get(0);
        viewSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, viewPlace, bottomPanel);
        viewSplit.setResizeWeight(0.8);
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, sidePanel, viewSplit);
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerLocation(260);
        JMenu help = new JMenu(Messages.get("Help"));
        JMenuItem about = new JMenuItem(Messages.get("About MySurvey"));
        about.setActionCommand(ABOUT);
        about.addActionListener(window);
        help.add(about);
        JMenu view = new JMenu(Messages.get("View"));
        view.add(new CommandAction(viewer, Messages.get("Update the 3D view")));
        JMenu toolsMenu = new JMenu(Messages.get("Tools"));
        for (String[] entry : new String[][] {{OPTIONS, "Display options..."}, {SETTINGS, "Settings..."},
                {SAFETY_DISTANCE, "Collision safety distance..."}, {ITEM_BROWSER, "Item browser..."},
                {ITEM_TABLE, "Item table..."}, {PLANNER, "4D planner..."},
                {MEDIA, "Campaign media..."}, {IMPORT_MODELS, "Import models..."}, {SHARED_FILES, "Shared files..."},
                {IMPORT_POINTS, "Import points (CSV)..."}, {IMPORT_ATTRIBUTES, "Import attributes (CSV)..."},
                {IMPORT_IMAGE, "Import image..."}, {IMAGE_LIBRARY, "Image library..."},
                {EXPORT_PACKAGE, "Export package..."}, {RECORD_VIEW, "Record the 3D view..."},
                {SAVE_RECORDS, "Save the groups in the database"}, {WRITE_WORKBOOK, "Write the records to a workbook..."},
                {READ_WORKBOOK, "Read a workbook into the database..."}}) {
            JMenuItem item = new JMenuItem(Messages.get(entry[1]));
            item.setActionCommand(entry[0]);
            item.addActionListener(window);
            toolsMenu.add(item);
        }
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(view);
        menuBar.add(toolsMenu);
        menuBar.add(createDocks());
        menuBar.add(help);
        window.setJMenuBar(menuBar);
        sidePanel.add(new javax.swing.JScrollPane(createScanTree()), BorderLayout.CENTER);
        modelLibrary = new javax.swing.JScrollPane(DropAwareTreeRenderer.ofModels(app));
        modelLibrary.setPreferredSize(new java.awt.Dimension(240, 150));
        sidePanel.add(modelLibrary, BorderLayout.SOUTH);
        toolBar = new MainToolBar(this, 0);
        toolBar.setupDividerButtons();
        sidePanel.add(new SearchPanelHost(app), BorderLayout.NORTH);
        window.getContentPane().add(toolBar, BorderLayout.NORTH);
        window.getContentPane().add(splitPane, BorderLayout.CENTER);
        window.refreshTitle();
        window.setSize(1280, 800);
        window.setLocationRelativeTo(null);
        // where the window stood at the end of the last run (WindowResizeListener keeps it)
        String[] bounds = {context.getSetting("windowX"), context.getSetting("windowY"), context.getSetting("windowWidth"),
                context.getSetting("windowHeight")};
        java.awt.Rectangle stored = bounds[3] == null ? null : new java.awt.Rectangle(Integer.parseInt(bounds[0]),
                Integer.parseInt(bounds[1]), Integer.parseInt(bounds[2]), Integer.parseInt(bounds[3]));
        // unless no screen shows any of it (a smaller screen now, or one taken away)
        if (stored != null && java.util.Arrays.stream(java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices())
                .anyMatch(screen -> screen.getDefaultConfiguration().getBounds().intersects(stored)))
            window.setBounds(stored);
        window.setVisible(true);
        viewSplit.setDividerLocation(0.45);
    }

    /**
     * Makes the docked windows in the bottom of the main window (panorama, site pages, groups, layout bar) and
     * the Windows menu that opens and closes them; the panorama and the groups are shown at first.
     */
    private JMenu createDocks() {
        control = new CControl(window);
        control.getController().getDockTitleManager().registerTheme(DockTitleManager.THEME_FACTORY_ID, new DockTheme());
        bottomPanel.add(control.getContentArea(), BorderLayout.CENTER);
        DockFrontend frontend = control.intern();
        frontend.setDefaultStation(control.getContentArea().getCenter());
        pov = new DocumentDockable(this, 1, "pov1");
        Item layout = new Item();
        layout.put("file", AppEnvironment.getInstance().getUserDirectory().resolve("layout.xml").toString());
        List<DockableBase> docks = List.of(pov, new PageDockable(this, new bibliothek.util.Path("pages")),
                new ConsolePanel(this, new bibliothek.util.Path("groups")),
                new ToolBarDock(this, new bibliothek.util.Path("layout"), layout),
                new FileDockPanel(this, new bibliothek.util.Path("files"), new Item()), notifications());
        control.getController().addActionGuard(new ClosePovAction(pov, app));
        JMenu windows = new JMenu(DockableBase.menuTitle);
        for (DockableBase dock : docks) {
            frontend.addDockable(dock.getPath().toString(), dock);
            frontend.setHideable(dock, true);
            dock.addMenuItem(windows);
        }
        pov.show2();
        docks.get(2).show2();
        app.addHandler(EventType.BEFORE_SET_POV_PANEL, data -> Boolean.TRUE);
        app.addHandler(EventType.SET_POV_PANEL, data -> {
            Item item = (Item) data;
            PovPanel panel = item.get("panel");
            panel.openLocator(item.get("locator"), item.get("position"), null, false, item.get("range"), null, null,
                    Boolean.TRUE.equals(item.get("force")));
            return Boolean.TRUE;
        });
        app.addHandler(EventType.BEFORE_CLOSE_POV_WINDOW, data -> Boolean.TRUE);
        app.addHandler(EventType.CLOSE_POV_WINDOW, data -> {
            pov.hide2();
            return Boolean.TRUE;
        });
        app.addHandler(EventType.APPLY_NODE_IN_SITE_LEVEL_VIEW_PANEL, data -> {
            NodeApplyRequest request = (NodeApplyRequest) data;
            request.page().show(request.project() != null ? request.project() : project, request.node(),
                    request.position());
            request.page().setActive(request.active());
            return Boolean.TRUE;
        });
        return windows;
    }

    /** @return the tree of the project's scans: those loaded with it, those with a point cloud, and by level */
    private BaseTreeTable createScanTree() {
        List<Context> entries = List.of(App2.getContext());
        DockInfo root = new DockInfo();
        root.add(new SpawnGroup(SpawnMode.AUTOLOAD, entries).buildTree(true));
        root.add(new SpawnGroup(SpawnMode.POINT_CLOUD, entries).buildTree(true));
        java.util.Set<String> levels = new java.util.LinkedHashSet<>();
        ContextData data = project.getContext();
        if (data != null)
            for (Building building : data.getRoot().getChildren())
                for (Building level : building.getChildren())
                    levels.add(level.getName());
        for (String level : levels)
            root.add(new LevelSpawnGroup(level, entries).buildTree(false));
        BaseTreeTable tree = new BaseTreeTable(new ColumnModel(root, new String[] {"name<tree width=200>", "description"}), null, 12) {
            @Override
            protected void beforeLoad() {
            }

            @Override
            protected Runnable getReloadCallback() {
                return null;
            }
        };
        tree.getColumnModel().getColumn(0).setPreferredWidth(200); // the width its spec gives: the stations' names show below their folders
        return tree;
    }

    /** @return the program running the project */
    public App getContext() {
        return app;
    }

    /** @return what shows and hides the docked windows */
    public DockFrontend getFrontend() {
        return control.intern();
    }

    /** @return the panorama dock */
    public DocumentDockable getPovDock() {
        return pov;
    }

    private static JPanel titled(JPanel panel, String title) {
        panel.setBorder(BorderFactory.createTitledBorder(Messages.get(title)));
        return panel;
    }

    /** @return whether the project's own licence, where it asks for one, lets it open */
    static boolean admits(Window owner, Platform2 platform) {
        return new LicenseGuard(owner, new AppEnvironment(), platform).isActivated();
    }

    /**
     * Takes the options of a second start: opens the project it names.
     *
     * @return whether they were taken
     */
    public boolean handleCall(Map<String, String> args) {
        String path = args.get(MainLauncher.projectKey);
        if (path == null)
            return false;
        Platform2 opened = Platform2.forPath(Paths.get(path), true);
        if (opened == null || !admits(window, opened))
            return false;
        project = opened;
        App2.setContext(new Context(opened)); // the run's entries, and the jobs that read them, are the opened project's
        model = newModel(opened);
        AppContext2.setCurrentLayer(null); // nothing of the project before is current, selected or measured in this one
        selectedItem = null;
        measured.clear();
        context.addProject(opened);
        context.setProject(opened);
        Log.logger.info(Messages.format("Opened {0}", new Object[]{opened.getPath()}));
        if (window != null)
            SwingUtilities.invokeLater(() -> {
                window.refreshTitle();
                refreshTools();
                viewer.getCanvas().showGizmo(null, 0);
                Application.getOverlayManager().remove(measureLabel);
                refreshViews();
                for (java.awt.Component part : sidePanel.getComponents())
                    if (part instanceof SearchPanelHost host)
                        host.setSession(app);
                LauncherWindow.bringToFront(window);
            });
        return true;
    }

    /** Carries out a command of the main window. */
    public void handleCommand(String command) {
        Log.logger.debug(command);
        if (TOGGLE_MODE.equals(command)) {
            toolBar.toggleMode();
        } else if (MOVE_DIVIDER.equals(command)) {
            toggleSidePanel();
        } else if (RUN_ACTION.equals(command)) {
            toolBar.refreshView();
            window.refresh();
        } else if (ABOUT.equals(command)) {
            InfoDialog dialog = new InfoDialog(app, window, context);
            dialog.addWindowListener(new ClearFieldListener(this));
            activeWindow = dialog;
            dialog.setVisible(true);
        } else if (OPTIONS.equals(command)) {
            OptionsDialog2 dialog = new OptionsDialog2(window, this);
            activeWindow = dialog;
            dialog.setVisible(true);
        } else if (SETTINGS.equals(command)) {
            SettingsDialog2 dialog = new SettingsDialog2(window, this);
            activeWindow = dialog;
            dialog.showDialog();
        } else if (SAFETY_DISTANCE.equals(command)) {
            SafetyDistanceDialog.prompt(window, DistanceSettings.getInstance());
        } else if (ITEM_BROWSER.equals(command)) {
            MainWindow.LoadMainWindow(app);
        } else if (ITEM_TABLE.equals(command)) {
            new MainFrame(app, new Item(), ITEM_TABLE, new Item()).setVisible(true);
        } else if (PLANNER.equals(command)) {
            MainFrame3 planner = MainFrame3.getInstance() != null ? MainFrame3.getInstance()
                    : new MainFrame3(session, new PropertyMap());
            planner.getController().refresh(); // the project's models as they are now
            planner.setVisible(true);
            planner.toFront();
        } else if (MEDIA.equals(command)) {
            MainFrame2 media = MainFrame2.getInstance() != null ? MainFrame2.getInstance()
                    : new MainFrame2(app, new PropertyMap(), context.getWorkingDir(), new PropertyMap());
            media.setWindowVisible(true);
        } else if (IMPORT_MODELS.equals(command)) {
            ImportDialog.show(window, app, context);
        } else if (SHARED_FILES.equals(command)) {
            ImportDialog2.show(app);
        } else if (IMPORT_POINTS.equals(command)) {
            new TextImporter(App2.getContext(), null).showDialog(window);
        } else if (IMPORT_ATTRIBUTES.equals(command)) {
            new DuplicateNameCheck(App2.getContext(), null).showDialog(window);
        } else if (IMPORT_IMAGE.equals(command)) {
            new ImageImportDialog(window, null, Settings.PANO, Messages.get("Image"));
        } else if (IMAGE_LIBRARY.equals(command)) {
            ProjectNode chosen = new PathPickerDialog(window, app, context, new ResourceLocator(), new LibraryEntry(""))
                    .buildDialog().showModal();
            if (chosen != null)
                Log.logger.info(Messages.format("Chosen from the library: {0}", new Object[] {chosen.getFilePath()}));
        } else if (EXPORT_PACKAGE.equals(command)) {
            exportPackage();
        } else if (RECORD_VIEW.equals(command)) {
            new RecordingDialog(window);
        } else if (SAVE_RECORDS.equals(command) || WRITE_WORKBOOK.equals(command) || READ_WORKBOOK.equals(command)) {
            records(command);
        }
    }

    /** @return the dock of the cards in which the jobs' messages and the actions offered are shown */
    private DockableBase notifications() {
        DockableBase dock = new DockableBase(this, new bibliothek.util.Path("notifications")) {
            @Override
            public Component createComponent() {
                return app.getActionRecorder().getPanel();
            }

            @Override
            protected java.nio.file.Path getIconPath() {
                return null;
            }
        };
        dock.setTitleText(Messages.get("Notifications"));
        dock.setLayout(new BorderLayout());
        dock.add(dock.createComponent());
        return dock;
    }

    /**
     * Works on the records of the database in the folder {@link ConnectionManager#getDatabaseFolder()}: saves the
     * project's groups (those gone from the project are deleted by id), writes the records to a workbook, or reads a
     * workbook into the database.
     */
    private void records(String command) {
        ConnectionManager db = new ConnectionManager(null, "records", null);
        if (db.open(ConnectionManager.getDatabaseFolder()) == null)
            return;
        String key = db.getUrl();
        RecordQueries.checkAll(db, key);
        javafx.stage.FileChooser.ExtensionFilter workbooks = new javafx.stage.FileChooser.ExtensionFilter("Workbooks", "*.xlsx");
        try {
            if (SAVE_RECORDS.equals(command)) {
                List<BodyItem> groups = new ArrayList<>();
                model.forEachLayer(layer -> {
                    if (layer instanceof BodyItem group)
                        groups.add(group);
                });
                List<Integer> gone = new ArrayList<>();
                try (java.sql.ResultSet rows = RecordQueries.queryResults(db, key, model.getId(), true)) {
                    while (rows.next()) {
                        int id = ((Number) RecordQueries.toRow(rows).get("ID")).intValue();
                        if (groups.stream().noneMatch(group -> group.getId() == id))
                            gone.add(id);
                    }
                }
                RecordQueries.countMatchesIn(db, key, gone, App2.getContext().getStore());
                for (BodyItem group : groups)
                    RecordQueries.applyRecordChecked(db, key, group);
                Log.logger.info(Messages.format("{0} records of the project in the database", new Object[] {
                        RecordQueries.fetchRows(db, key, model.getId()).size()}));
            } else if (WRITE_WORKBOOK.equals(command)) {
                java.io.File file = NativeChooser.chooseWithFilters(Directory.SAVE_ONE, new java.io.File(context.getWorkingDir()),
                        "records.xlsx", List.of(workbooks), null, new Messages2("Write the records to a workbook")).getFile();
                if (file != null)
                    try (org.apache.poi.xssf.usermodel.XSSFWorkbook workbook = new org.apache.poi.xssf.usermodel.XSSFWorkbook();
                            java.io.OutputStream out = new java.io.FileOutputStream(file)) {
                        RecordQueries.applyWorkbook(db, key, workbook);
                        workbook.write(out);
                    }
            } else {
                java.io.File file = NativeChooser.chooseWithFilters(Directory.OPEN_ONE, new java.io.File(context.getWorkingDir()),
                        "", List.of(workbooks), null, new Messages2("Read a workbook into the database")).getFile();
                if (file != null && DataAccess.isPresent(db, key))
                    try (org.apache.poi.xssf.usermodel.XSSFWorkbook workbook = new org.apache.poi.xssf.usermodel.XSSFWorkbook(
                            org.apache.poi.openxml4j.opc.OPCPackage.open(file, org.apache.poi.openxml4j.opc.PackageAccess.READ))) {
                        DataAccess.importWorkbook(db, key, workbook);
                        for (Item row : DataAccess.queryAll(db, key, true))
                            Log.logger.info(Messages.format("Read from the workbook: {0}", new Object[] {row}));
                    }
            }
        } catch (Exception e) {
            Log.logger.error(Log.describe(e));
        } finally {
            db.closeQuietlyAll(null);
        }
    }

    /**
     * Exports the project's model as a package, named after it, into the folder the user chooses, off the event
     * thread; a package that is there already is replaced only when the user says so.
     */
    private void exportPackage() {
        java.io.File folder = NativeChooser.chooseFile(Directory.OPEN_ONE, new java.io.File(context.getWorkingDir()),
                new Messages2("Export package"));
        if (folder == null)
            return;
        java.io.File target = new java.io.File(folder, model.getName() + ".msz");
        boolean overwrite = target.exists() && javax.swing.JOptionPane.showConfirmDialog(window,
                Messages.format("{0} is there already. Replace it?", new Object[] {target.getName()}), "",
                javax.swing.JOptionPane.YES_NO_OPTION) == javax.swing.JOptionPane.YES_OPTION;
        AppEnvironment env = AppEnvironment.getInstance();
        ExportJob job = new ExportJob(model, env, target, null, null, null, overwrite, "", model.getName(), model.getName(),
                BuildInfo.version(), new java.util.Date(), env.getName(), false, null);
        new Thread(job::runSave, "export").start();
    }

    /** Lists the models of the settings' models folder again in the model library below the project tree. */
    public void refreshModelLibrary() {
        modelLibrary.setViewportView(DropAwareTreeRenderer.ofModels(app));
    }

    /** Shows or hides the side panel. */
    public void toggleSidePanel() {
        sidePanel.setVisible(!sidePanel.isVisible());
        splitPane.resetToPreferredSizes();
        if (sidePanel.isVisible())
            splitPane.setDividerLocation(260);
    }

    void setBottomPanelVisible(boolean visible) {
        bottomPanel.setVisible(visible);
        viewSplit.resetToPreferredSizes();
        if (toolBar != null)
            toolBar.updateBottomToggle();
    }

    public boolean isBottomToggleSelected() {
        return bottomPanel != null && bottomPanel.isVisible();
    }

    /** Switches the edit mode; in it the view shows a cross-hair cursor. */
    public void setModeSelected(boolean selected) {
        fireEvent(EventType.SET_ITEM_CREATE_MODE_CLASS, selected);
        if (activeView != null && activeView.getDockParent() != null)
            activeView.getDockParent().setCursor(Cursor.getPredefinedCursor(
                    selected ? Cursor.CROSSHAIR_CURSOR : Cursor.DEFAULT_CURSOR));
    }

    /** Tells the project's listeners of an event. */
    public void fireEvent(EventType type, Object value) {
        Log.logger.debug(type + " " + value);
    }

    public DetailLevel getDetailLevel() {
        String level = context.getSetting("view.detail");
        return level == null ? DetailLevel.MEDIUM : DetailLevel.valueOf(level);
    }

    /** @return whether the 3D view is shown */
    public boolean getViewState() {
        return activeView != null && activeView.getDockParent() != null;
    }

    public List<DockableView> getViews() {
        return views;
    }

    public DockableView getView(int index) {
        return views.get(index);
    }

    public DockableView getActiveView() {
        return activeView;
    }

    public void setActiveView(DockableView view) {
        activeView = view;
    }

    /** A docked window was closed: the toolbar shows the views as they are now. */
    void handleClosed() {
        if (toolBar != null)
            toolBar.refreshView();
    }

    public AppContext5 getSession() {
        return session;
    }

    public JSplitPane getSplitPane() {
        return splitPane;
    }

    /** Ends the run: closes the window and stops the program; the shutdown hooks free the lock. */
    public void shutdown() {
        if (pov != null)
            saveViews();
        app.stop();
        session.setState(ComponentState.DISPOSED);
        if (window != null)
            window.dispose();
        context.close();
        MainLauncher.shutdown();
        System.exit(0);
    }

    public LauncherWindow getWindow() {
        return window;
    }

    public JFrame getFrame() {
        return window;
    }

    public LauncherWindow getView() {
        return window;
    }

    public Component getRoot() {
        return window;
    }

    public AppContext getAppContext() {
        return context;
    }

    /** @return the data of the project in use */
    public Platform2 getInfo() {
        return project;
    }

    /** @return the project in use */
    public Project3 getActive() {
        return project;
    }

    /** @return the tree of the project's groups and items */
    public BodyItem getModel() {
        return model;
    }

    public ClassInfo getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(ClassInfo item) {
        selectedItem = item;
    }

    /** @return whether the project only lets its data be looked at and measured: a protected project */
    public boolean isReadOnly() {
        return project.isProtected();
    }

    /** @return whether the program runs as the restricted edition */
    public boolean isRestricted() {
        return app.isRestricted();
    }

    /** @return whether the tools still being tried (the proof-of-concept features) are shown */
    public boolean isExtendedMode() {
        return FeatureFlags.POCFeatures.isEnabled();
    }

    /** @return whether the project is open and its window built */
    public boolean isInitialized() {
        return session.getState() == ComponentState.INITIALIZED;
    }

    /** @return whether a dialog of the project is open */
    public boolean isBusy() {
        return activeWindow != null && activeWindow.isVisible();
    }

    /** Lays the window's content out anew. */
    public void refreshLayout() {
        if (window != null) {
            window.getContentPane().revalidate();
            window.repaint();
        }
    }

    public void selectDefaultMode() {
        viewMode = TransformMode.DEFAULT;
        previewMode = false;
        refreshTools();
    }

    public void selectTranslateMode() {
        viewMode = TransformMode.TRANSLATE;
        previewMode = false;
        refreshTools();
    }

    public void selectRotateMode() {
        viewMode = TransformMode.ROTATE;
        previewMode = false;
        refreshTools();
    }

    public boolean isDefaultMode() {
        return viewMode == TransformMode.DEFAULT && !previewMode;
    }

    public boolean isTranslateMode() {
        return viewMode == TransformMode.TRANSLATE && !previewMode;
    }

    public boolean isRotateMode() {
        return viewMode == TransformMode.ROTATE && !previewMode;
    }

    /** Switches the preview of the result on or off. */
    public void togglePreview() {
        previewMode = !previewMode;
        refreshTools();
    }

    public boolean isPreviewMode() {
        return previewMode;
    }

    /** Shows or hides the measure overlay, which snaps the points picked to the data. */
    public void toggleSnap() {
        MeasureOverlay overlay = MeasureOverlay.getInstance();
        overlay.setVisible(!overlay.isVisible());
        overlay.snapEnabled = overlay.isVisible();
    }

    /** Starts or ends moving the selected layer by typed distances (the overlay's TRANSLATE mode). */
    public void setGridEnabled(boolean enabled) {
        MeasureOverlay overlay = MeasureOverlay.getInstance();
        if (enabled)
            overlay.mode = TransformMode.TRANSLATE;
        else if (overlay.mode == TransformMode.TRANSLATE)
            overlay.mode = TransformMode.DEFAULT;
    }

    public void toggleGrid() {
        setGridEnabled(MeasureOverlay.getMode() != TransformMode.TRANSLATE);
        refreshTools();
    }

    /** Starts or ends turning the selected layer by typed angles (the overlay's ROTATE mode). */
    public void toggleAlign() {
        MeasureOverlay overlay = MeasureOverlay.getInstance();
        overlay.mode = overlay.mode == TransformMode.ROTATE ? TransformMode.DEFAULT : TransformMode.ROTATE;
        refreshTools();
    }

    /**
     * Takes the tool of a tool bar button: from now on the 3D view measures or creates with it. The codes:
     * 0 none (the default button), 3201 linear measure, 3202 snap, 3203 flat, 3204 smooth, 3105 grid, axis,
     * pivot or origin (told apart by the extra), 3306 depth, 3408 surface or section, 3424 mesh, 3425 RF tag,
     * 3430 cloud, layer or edge, 1005 region, 1002 view; a negative code (a button without one) is none.
     *
     * @param extra the detail of the tool, e.g. the kind of item it creates; null for none
     * @return whether the tool was taken
     */
    public boolean applyCode(int code, String extra) {
        toolCode = Math.max(code, 0);
        measured.clear();
        toolExtra = toolCode == 0 ? null : extra;
        return true;
    }

    /** @return the code of the tool in use (see {@link #applyCode}), 0 for none */
    public int getToolCode() {
        return toolCode;
    }

    /** @return the detail of the tool in use, null for none */
    public String getToolExtra() {
        return toolExtra;
    }

    /** @return whether a tool of the tool bar is in use */
    public boolean isEditing() {
        return toolCode > 0;
    }

    /** Shows the state of the project on the transform tool bar. */
    private void refreshTools() {
        if (transformTools != null)
            transformTools.refreshState(null);
    }

    /** @return the project's 3D view, or null before the window is made */
    public Viewer3DPanel getViewer3D() {
        return viewer;
    }

    /** Shows or hides the 3D view, as the tool bar's toggle does. */
    public void setViewVisible(boolean visible) {
        if (visible)
            views.get(0).attach();
        else
            views.get(0).detach();
        toolBar.setView3DSelected(visible);
    }

    /** @return the tool that moves and turns the selected layer */
    public Transformer2 getTransformer() {
        return transformer;
    }

    /**
     * Takes a click on the 3D view at the pixel: with a tool of the palette on, the point under it is the tool's
     * next item; with the linear measure (3201) it is a point of the measure, else the layer under it becomes the selected one and the transform handle moves to it.
     */
    public void pick(int x, int y) {
        Condition canvas = viewer.getCanvas();
        SelectableTarget tool = SelectableTarget.getActiveTool();
        if (tool != null) {
            Position2 point = canvas.pickPoint(x, y);
            if (point != null)
                tool.pick(new ItemNode(new Candidate(point)));
            return;
        }
        if (toolCode == 3201) {
            Position2 point = canvas.pickPoint(x, y);
            if (point != null)
                measure(point);
            return;
        }
        Layer layer = canvas.pickLayer(x, y);
        if (layer != null)
            select(layer);
    }

    /** Makes the layer the selected one: the transforms act on it and its handle shows where it is. */
    public void select(Layer layer) {
        app.open(layer, null, false, false);
        transformer.getBounds().setOrigin(layer.getPosition(true));
        layer.refreshDisplay();
        refreshTools();
    }

    /**
     * Adds a point to the linear measure; the second one ends it and shows the distance between the two in
     * the current length unit, over the 3D view.
     *
     * @return the distance in metres once two points are picked, else null
     */
    public Double measure(Position2 point) {
        measured.add(point);
        if (measured.size() < 2)
            return null;
        double metres = measured.get(0).distance(measured.get(1));
        measured.clear();
        // the decimals the settings keep for lengths, else the general ones
        Integer decimals = UnitConverter.getOption(new PipeDiameter(Unit.LENGTH));
        String text = Messages.format("Distance: {0}", new Object[] {new Length<>(LengthUnit.METRE, metres).convertTo(LengthUnit.current())
                .format(decimals != null ? decimals : UnitConverter.getOption(null), java.util.Locale.getDefault())});
        Log.logger.info(text);
        Application.getOverlayManager().remove(measureLabel);
        measureLabel = new TextOverlay(text, 10, 20);
        measureLabel.setColor(java.awt.Color.red.darker());
        Application.getOverlayManager().add(measureLabel);
        viewer.getCanvas().repaint();
        return metres;
    }

    /** @return the label showing the last measure, or null before one */
    public TextOverlay getMeasureLabel() {
        return measureLabel;
    }

    /** @return the project's setting, in the default's type, or the default when it is not set */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        String value = context.getSetting(key);
        if (value == null)
            return defaultValue;
        if (defaultValue instanceof Double)
            return (T) Double.valueOf(value);
        if (defaultValue instanceof Boolean)
            return (T) Boolean.valueOf(value);
        return (T) value;
    }

    /** @return the part of the window that shows the site page selected in the site pages table */
    public Viewport2 getViewport() {
        return new Viewport2(app.getDockBody().getSelectedView());
    }

    /** Lets the user work in the plan view, or not. */
    public void setDisplayEnabled(boolean enabled) {
        Document2 plan = app.getPlanPanel();
        if (plan != null)
            plan.setEnabled(enabled);
    }

    /** Shows or hides the drawing of the plan view. */
    public void setDisplayVisible(boolean visible) {
        Document2 plan = app.getPlanPanel();
        if (plan != null)
            plan.setContentVisible(visible);
    }

    /** @return the size of the icons of the tool bars: 16, 32 or 48 pixels */
    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Reads the place and state of the main window and its divider, and keeps the icon size in the settings. */
    public void saveState() {
        if (window != null) {
            windowX = window.getX();
            windowY = window.getY();
            windowState = window.getExtendedState();
        }
        if (splitPane != null) {
            splitPos = splitPane.getDividerLocation();
            splitRatio = splitPane.getWidth() <= 0 ? 0 : (double) splitPos / splitPane.getWidth();
        }
        AppContext.setMode(mode);
        context.setSetting("navigation.flag", String.valueOf(flag));
        context.setSetting("navigation.toggle", String.valueOf(toggle));
        context.setSetting("navigation.rate", String.valueOf(rate));
        context.setSetting("navigation.limit", String.valueOf(limit));
        context.setSetting("navigation.weight", String.valueOf(weight));
    }

    /** Writes the settings changed so far to the settings file. */
    public void flushPending() {
        context.save();
    }

    /** Draws the views again. */
    public void refreshViews() {
        CommandSource.updateAll();
        if (window != null)
            window.repaint();
    }

    /** Forgets the settings changed since they were last written: reads them again from the settings file. */
    public void discardChanges() {
        context.reload();
        if (window != null) // where the window stands is no change to forget
            new WindowResizeListener(window, this).store();
        mode = AppContext.getMode();
        flag = navigation("flag", false);
        toggle = navigation("toggle", false);
        rate = navigation("rate", 0);
        limit = navigation("limit", 0);
        weight = navigation("weight", 1f);
    }

    /** Keeps a setting of the project. */
    public void set(String key, Object value) {
        context.setSetting(key, String.valueOf(value));
    }
}
